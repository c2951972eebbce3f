/*
 * Shows file records in a ListView: FileManager's records first, then DownloadManager's tasks
 * appended after them. A long press on a record with status 0 or 4 opens a confirm dialog, and
 * confirming deletes the matching download task. While the list is attached to a window, a
 * ContentObserver watches the upload log URI and on each change rebuilds the combined list and
 * hands it to the adapter.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.adapter.FileListAdapter;
import app.config.AppConstants;
import app.model2.FileInfo;
import app.db.DownloadManager;
import app.db.FileManager;

import java.util.List;

public class FileListView extends BaseView implements
		AdapterView.OnItemLongClickListener {

	private ListView listView;
	private List<FileInfo> fileList, localFiles;
	private FileListAdapter adapter;
	private Dialog deleteDialog;

	public FileListView(Context context) {
		super(context);
	}

	private void showDeleteDialog(final int position) {
		deleteDialog = new AlertDialog.Builder(context)
				.setTitle("温馨提示")
				.setMessage("是否确认删除？")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Tasks sit at the end of fileList, so positions from size minus
								// task count onward map into localFiles: 5 items with 2 tasks
								// gives 3, and position 4 is localFiles index 1. Positions below
								// that are FileManager records, and confirming does nothing for
								// them.
								int lenth = fileList.size() - localFiles.size();
								if (position >= lenth) {
									// getTaskId yields the resource id, passed to delete as a
									// string.
									DownloadManager.getInstance().delete(
											""
													+ localFiles.get(
															position - lenth)
															.getTaskId());
								}
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								deleteDialog.dismiss();

							}
						}).create();
		deleteDialog.show();
	}

	@Override
	public View createView() {
		localFiles = DownloadManager.getInstance().getTaskList();
		fileList = FileManager.getInstance().getFileList();
		for (int i = 0; i < fileList.size(); i++) {
			Log.i("fileList", fileList.get(i).getFileName());
		}
		// Tasks must go last; the delete dialog's index math depends on this order.
		fileList.addAll(localFiles);
		listView = new ListView(context);
		listView.setOnItemLongClickListener(this);
		adapter = new FileListAdapter(context, fileList);
		listView.setAdapter(adapter);
		// One observer instance is registered on attach and unregistered on detach, so
		// re-attaching does not stack registrations.
		final FileChangeObserver observer = new FileChangeObserver(new Handler());
		listView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			public void onViewAttachedToWindow(View v) {
				// notifyForDescendants is true, so changes to URIs below this path also reach
				// onChange.
				context.getContentResolver().registerContentObserver(
						Uri.parse("content://" + AppConstants.packageId+".MyContentProvider/updownloadlog/up"), true,
						observer);
			}

			public void onViewDetachedFromWindow(View v) {
				context.getContentResolver().unregisterContentObserver(observer);
			}
		});
		return listView;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Positions at or past the list end return false, leaving the press unconsumed.
		if (fileList.size() > position) {
			FileInfo fileInfo = fileList.get(position);
			if (fileInfo.getStatus() == 4 || fileInfo.getStatus() == 0) {
				showDeleteDialog(position);
				return true;
			}
		}
		return false;
	}

	@Override
	public void onSelected(int position) {

	}

	/**
	 * 上传记录发生变化时刷新列表
	 */
	public class FileChangeObserver extends ContentObserver {

		public FileChangeObserver(Handler handler) {
			super(handler);
		}

		/**
		 * Runs on the Handler's thread, here the one that called createView; it replaces both
		 * lists so later delete dialogs index into the fresh data.
		 */
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			localFiles = DownloadManager.getInstance().getTaskList();
			fileList = FileManager.getInstance().getFileList();
			fileList.addAll(localFiles);
			for (int i = 0; i < fileList.size(); i++) {
				Log.i("fileList", fileList.get(i).getFileName() + "status"
						+ fileList.get(i).getStatus());
			}
			adapter.updateData(fileList);
		}

	}
}
