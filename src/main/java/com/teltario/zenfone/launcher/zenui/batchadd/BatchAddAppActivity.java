/*
 * Lets the user tick apps in a grid, up to a limit taken from the launching intent, and returns
 * the choice to the caller. onCreate reads the ActionTag and SurplusSpace extras, loads the
 * adapter and registers the refresh receiver. It then wires the grid and both buttons to the
 * listener classes in this package. Taps reach selectItem or deselectItem, which keep the
 * adapter's checked map, keyed by grid position, in step with the title counter.
 */
package com.teltario.zenfone.launcher.zenui.batchadd;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.adapter.AppListAdapter;
import com.teltario.zenfone.launcher.zenui.main.common.AppListViewHolder;

public class BatchAddAppActivity extends Activity {
	/**
	 * Package-private so the receiver and listener classes read it directly; ConfirmClickListener
	 * builds the result from its checked map.
	 */
	AppListAdapter adapter = null;
	private TextView titleView = null;
	int actionTag = 0;
	/**
	 * Cap on checked items from the SurplusSpace extra, shown as the counter's denominator, e.g. "
	 * ( 2/5 ) "; an absent extra makes it 0.
	 */
	int surplusSpace = 0;
	GridView gridView = null;
	ProgressBar progressBar = null;
	private BatchAddAppActivity$MyReceiver receiver = null;
	Intent resultIntent = null;

	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	/**
	 * Flips the checkbox in the tapped row's AppListViewHolder (the view's tag must be one) and
	 * stores the new state for position, so tapping a checked item unchecks it and records false.
	 */
	final void selectItem(View view, int position) {
		((AppListViewHolder) view.getTag()).checkBox.toggle();
		adapter.getCheckedMap().put(position,
				((AppListViewHolder) view.getTag()).checkBox.isChecked());
		adapter.notifyDataSetChanged();
		titleView.setText(getResources().getString(
				R.string.action_selectapp_community)
				+ " ( "
				+ adapter.countChecked()
				+ "/" + surplusSpace + " ) ");
	}

	/**
	 * Flips the view's checkbox but records false for position whatever state the flip left; the
	 * warning shows when the count still equals the cap after that store.
	 */
	final void deselectItem(View view, int position) {
		((AppListViewHolder) view.getTag()).checkBox.toggle();
		adapter.getCheckedMap().put(position, false);
		adapter.notifyDataSetChanged();
		titleView.setText(getResources().getString(
				R.string.action_selectapp_community)
				+ " ( "
				+ adapter.countChecked()
				+ "/" + surplusSpace + " ) ");

		// action tag 24 is the single-choice mode, which shows no limit warning
		if (adapter.countChecked() == surplusSpace
				&& 24 != actionTag)
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.app_limit_warning),
					Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionTag = getIntent().getIntExtra("ActionTag", 0);
		surplusSpace = getIntent().getIntExtra("SurplusSpace", 0);
		adapter = new AppListAdapter(this, "batchadd");
		adapter.reload();

		receiver = new BatchAddAppActivity$MyReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.MY_BROADCAST");
		// Paired with unregisterReceiver in onDestroy; Android reports a receiver still registered
		// when the activity is destroyed as leaked.
		registerReceiver(receiver, filter);

		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.batch_add_app_layout, null);
		setContentView(v);

		gridView = (GridView) v.findViewById(R.id.iconsGrid);
		progressBar = (ProgressBar) v.findViewById(R.id.loadingProgressBar);

		titleView = (TextView) v.findViewById(R.id.title);
		titleView.setText(getResources().getString(
				R.string.action_selectapp_community)
				+ " ( "
				+ adapter.countChecked()
				+ "/" + surplusSpace + " ) ");
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);

		// btnValidate holds the cancel button and gets the cancel listener; btnDone holds the
		// validate button and gets the confirm listener.
		Button btnValidate = (Button) v
				.findViewById(R.id.selectAppCancelButton);
		Button btnDone = (Button) v
				.findViewById(R.id.selectAppValidateButton);
		btnDone.setText(getString(R.string.editable_view_apply_button));

		btnValidate.setOnClickListener(new CancelClickListener(this));

		btnDone.setOnClickListener(new ConfirmClickListener(this));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
