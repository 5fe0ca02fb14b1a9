/*
 * Displays a help page in a WebView with a title bar and a close button; the page address and
 * title arrive as the "help_url" and "help_title" intent extras, and loading is handed to a
 * HelpLoadTask that receives this activity.
 */
package com.teltario.zenfone.launcher.zenui.preference;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.appcompat.R;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SettingsHelpActivity extends Activity implements View.OnClickListener
{
  WebView helpWebView = null;
  String helpUrl = null;
  private String helpTitle = null;
  private ImageView closeButton = null;
  private TextView titleView = null;
  private LinearLayout rootLayout = null;

  /**
   * Only the close button is handled; clicks from any other view do nothing.
   */
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.close_button:
      finish();
      break;
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.settings_help_layout);

    this.helpUrl = getIntent().getStringExtra("help_url");
    this.helpTitle = getIntent().getStringExtra("help_title");
    this.helpWebView = ((WebView)findViewById(R.id.help_webview));
    this.closeButton = ((ImageView)findViewById(R.id.close_button));
    this.titleView = ((TextView)findViewById(R.id.text_title));
    this.titleView.setText(this.helpTitle);
    this.closeButton.setOnClickListener(this);
    this.rootLayout = ((LinearLayout)findViewById(R.id.rootLayout));

    // JavaScript is switched on before the load task starts, so it is already in effect for the
    // first page.
    this.helpWebView.getSettings().setJavaScriptEnabled(true);

    new HelpLoadTask(this).execute(new Void[0]);

    this.helpWebView.setWebViewClient(new HelpWebViewClient(this, (byte) 0));
  }
}
