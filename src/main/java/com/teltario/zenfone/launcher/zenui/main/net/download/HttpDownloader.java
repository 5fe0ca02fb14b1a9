/*
 * Downloads a URL into savePath + ".tmp", resuming from the temp file's current length with an
 * HTTP Range header, and on completion renames it to savePath + ".apk". Two methods do the same
 * job, one through HttpURLConnection and one through the Apache HttpClient. Both write through
 * RandomAccessFile, report each chunk to the listener, and check the volatile cancelled flag after
 * each chunk. A cancelled or failed run leaves the .tmp file in place, so the next call with the
 * same savePath continues from where it stopped.
 */
package com.teltario.zenfone.launcher.zenui.main.net.download;

import com.teltario.zenfone.launcher.zenui.bean.ThemeItemInfo;
import com.teltario.zenfone.launcher.zenui.callback.DownloadProgressListener;
import com.teltario.zenfone.launcher.zenui.main.common.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class HttpDownloader {

	private final String tag = "Http";
	// 服务器返回的 Accept-Length，即文件总长度
	private long totalLength = 0;

	// 是否取消，如果在下载过程中，接受到取消下载的命令，下载将立即停止
	public volatile boolean cancelled = false;

	public HttpURLConnection connection = null;

	/**
	 * Each download call sets this to the listener it received.
	 */
	DownloadProgressListener listener = null;

	private boolean running = false;

	/**
	 * 根据地址下载文件，适用与URLConnection方式
	 * 
	 * @return 正整数-下载的字节数；-1-URL为空或下载出错；-2-停止下载或响应码不是200/206
	 */
	public long downloadViaUrlConnection(String savePath, String httpUrl,
			DownloadProgressListener listener, ThemeItemInfo item) {

		long totalSize = 0;
		if (null == httpUrl) {
			Logger.error(tag, "Url NULL");
			return -1;
		} 

		int currSize = 0;
		this.listener = listener;
		cancelled = false;
		// 从保存文件的最后一个字节数开始续传
		HttpURLConnection connection = null;
		RandomAccessFile randomFile = null;
		InputStream inputStream = null;
		File tmpFilePath = new File(savePath + ".tmp");
		try {
			// createNewFile returns false when the .tmp already exists, and its length then
			// becomes the resume offset. For example, 5000 bytes left by an earlier run give the
			// header "bytes=5000-".
			if (tmpFilePath.createNewFile())
				currSize = 0;
			else
				currSize = (int) tmpFilePath.length(); // 将文件的最后一个字节数作为长度
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		try {
			URL url = new URL(httpUrl);
			connection = (HttpURLConnection) url.openConnection();
			// Sets a ten-second connect timeout; no read timeout is set here.
			connection.setConnectTimeout(10 * 1000);
			connection.setRequestMethod("GET");
			// 向服务器发送一个“RANGE”的请求头来告诉服务器请求文件的范围
			connection.addRequestProperty("Range",
					"bytes=" + currSize + "-");

			if (connection.getResponseCode() == HttpStatus.SC_OK
					|| connection.getResponseCode() == HttpStatus.SC_PARTIAL_CONTENT) {
				inputStream = connection.getInputStream();
				// The total length comes from the Accept-Length response header. If that header is
				// absent or not a number, parseInt throws and the catch below returns -1.
				totalLength = Integer.parseInt(connection
						.getHeaderField("Accept-Length"));
				totalSize = connection.getContentLength();
				totalSize = totalLength;

				// In "rwd" mode each chunk's content is written synchronously to storage.
				randomFile = new RandomAccessFile(tmpFilePath, "rwd");
				// A 200 reply carries the whole file, so the partial data is discarded and writing
				// restarts at 0. A 206 reply appends at the old length.
				if (connection.getResponseCode() == HttpStatus.SC_OK) {
					currSize = 0;
					randomFile.setLength(0);
				}

				// 从指定地址进行下载，而不是从头开始
				randomFile.seek(currSize);

				byte[] buffer = new byte[4096];

				int length = -1;
				int count = 0;
				// 当前应该下载的文件长度等于以前下载过的长度+再次下载的长度
				while ((length = inputStream.read(buffer)) != -1) {
					randomFile.write(buffer, 0, length);
					currSize += length;
					randomFile.seek(currSize);

					count += length;
					Logger.debug( "xiaomi",
							"66===========xiaomi====count====" + count);

					// Progress is the absolute position in the file, e.g. 5000 + 4096 = 9096 after
					// the first chunk of a resume.
					listener.onProgress(currSize, totalLength, false);
					// cancelled is checked only after a chunk is written, so at most one more
					// buffer lands in the file after cancel().
					if (cancelled) {
						break;
					}
				}
				inputStream.close();
				// 走到这里要么是下载完成，要么是取消了

				if (!cancelled) {
					// This final report passes count, the bytes of this call only, not the file
					// position.
					listener.onProgress(count, totalLength, true);
				}// 取消的下载将不提示

				// Any old .apk is deleted so the renamed .tmp can take its name. The returned
				// count covers only this call, so a resume reports just the new part.
				if (!cancelled) {
					File downloadedFile = new File(savePath
							+ ".apk");
					if (downloadedFile.exists()) {
						downloadedFile.delete();
					}
					tmpFilePath.renameTo(downloadedFile);
					return count;
				} else {
					// The .tmp file is kept, so the next call resumes from its length.
					return -2; // 停止下载
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
				if (randomFile != null)
					randomFile.close();
				if (connection != null)
					connection.disconnect();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		// Reached when the status is neither 200 nor 206, and it returns the same -2 as a cancel.
		return -2;
	}

	/**
	 * 根据地址下载文件，适用与HttpClient方式
	 * 
	 * @return -1-下载失败;-2-停止下载；正整数下载成功
	 */
	public long downloadViaHttpClient(String savePath, final String httpUrl,
			DownloadProgressListener listener, ThemeItemInfo item) {

		this.listener = listener;
		Logger.debug("Http", "================httpUrl\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"
				+ httpUrl);

		// 从保存文件的最后一个字节数开始续传
		RandomAccessFile randomFile = null;
		InputStream inputStream = null;
		HttpClient httpClient = null;

		int currSize = 0;
		// Each call clears cancelled first, so a cancel() takes effect only once this call has
		// started.
		cancelled = false;
		File tmpFilePath = new File(savePath + ".tmp");
		try {
			if (tmpFilePath.createNewFile()) {
				// 等于0代表文件不存在，只需新建一个文件即可，不需要做任何处理
				currSize = 0;
			} else {
				currSize = (int) tmpFilePath.length(); // 将文件的最后一个字节数作为长度
			Logger.debug("xiaogan", "================currSize\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"
						+ currSize);
			}
			// The file is created and opened before the URL is checked, so a null URL still leaves
			// an empty .tmp file behind.
			randomFile = new RandomAccessFile(tmpFilePath, "rwd");

			// 从指定地址进行下载，而不是从头开始
			randomFile.seek(currSize);
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}

		if (null == httpUrl) {
			Logger.error(tag, "Url NULL");
			try {
				randomFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return -1;
		} else {
			Logger.debug("Amain", ">>>>>>>>>>>>>88888888888>>>>>>>>"
					+ httpUrl);
		}

		try {

			HttpGet httpGet = new HttpGet(httpUrl);
			httpGet.addHeader("Range", "bytes=" + currSize + "-");// 添加请求头
			httpClient = new DefaultHttpClient();

			HttpParams httpParams = httpClient.getParams();
			// Sets 60-second limits both for connecting and for waiting on data.
			HttpConnectionParams.setConnectionTimeout(httpParams, 60 * 1000); // 设置连接超时
			HttpConnectionParams.setSoTimeout(httpParams, 60 * 1000); // 设置接收数据的超时时间

			// 获取返回对象
			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity();
			// 得到输入流
			inputStream = httpEntity.getContent();
			int count = 0;
			// 获取返回文件的长度
			long contentLength = httpEntity.getContentLength();
			Logger.debug("applying", ">>>>>>>>>>>>>>>>>>>>>HTTP_OK"
					+ contentLength);

			switch (httpResponse.getStatusLine().getStatusCode()) {
			// For a 200 reply the server ignored the Range, so the file is truncated. setLength(0)
			// also moves the file pointer back to 0, because it lay past the new end.
			case HttpStatus.SC_OK:
				Logger.debug("nimei", ">>>>>>>>>>>>>>>>>>>>>HTTP_OK");
				currSize = 0;
				randomFile.setLength(0);
				byte[] b = new byte[1024];
				// 从输入流中读取字节数据
				int j = -1;
				int countLength = 0;

				while ((j = inputStream.read(b)) != -1) {
					randomFile.write(b, 0, j);
					countLength += j;
					randomFile.seek(countLength + currSize);
					count += j;
					listener.onProgress(countLength + currSize, contentLength,
							false);
					if (cancelled) {
						break;
					}
				}
				inputStream.close();

				if (!cancelled) {
					listener.onProgress(count, contentLength, true);
				} // 取消的下载将不提示

				break;
			// For a 206 reply bytes are appended at currSize and the total shown is contentLength
			// + currSize. With 5000 bytes on disk and a 3000-byte reply, progress runs from 6024
			// up to 8000 of 8000.
			case HttpStatus.SC_PARTIAL_CONTENT:
				b = new byte[1024];
				// 从输入流中读取字节数据
				j = -1;

				countLength = 0;

				while ((j = inputStream.read(b)) != -1) {
					randomFile.write(b, 0, j);
					countLength += j;
					randomFile.seek(countLength + currSize);
					count += j;
					listener.onProgress(countLength + currSize, contentLength + currSize,
							false);

					if (cancelled) {
						break;
					}
				}
				inputStream.close();

				if (!cancelled) {
					listener.onProgress(count, contentLength, true);
				}// 取消的下载将不提示

				break;
			// Any other status returns -1, and the finally block still closes the file and shuts
			// the client down.
			default:
				return -1;
			}

			// On success any existing .apk is replaced by the renamed .tmp and count, the bytes of
			// this call, is returned. On cancel the .tmp stays for a later resume.
			if (!cancelled) {
				File downloadedFile = new File(savePath
						+ ".apk");
				if (downloadedFile.exists()) {
					downloadedFile.delete();
				}
				tmpFilePath.renameTo(downloadedFile);
				return count;
			} else {
				return -2; // 停止下载
			}

		} catch (NullPointerException e1) {
			// Every exception maps to -1 and leaves the .tmp file for a later resume.
			Logger.error(tag, "NullPointerException");
			e1.printStackTrace();
			return -1;
		} catch (IndexOutOfBoundsException e2) {
			Logger.error(tag, "IndexOutOfBoundsException");
			e2.printStackTrace();
			return -1;
		} catch (IOException e3) {
			Logger.error(tag, "IOException");
			e3.printStackTrace();
			System.out.println("e.tostring===" + e3.toString());
			return -1;
		} catch (Exception e4) {
			System.out.println("e.tostring==d=" + e4.toString());
			return -1;
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
				randomFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A new client is built for each call, and shutting down its connection manager
			// releases that client's connections.
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
	}
}
