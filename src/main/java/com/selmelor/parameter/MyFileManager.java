package com.selmelor.parameter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selmelor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a .par or .cpr file under external storage; FileItemClickListener acts on the
 * pick according to the "function" extra. fileNames and filePaths are parallel lists, and the row
 * position indexes both.
 */
public class MyFileManager extends Activity {

	/**
	 * Both lists are replaced on each loadDirectory and stay index-aligned with the adapter rows.
	 */
	List<String> fileNames = null;
	List<String> filePaths = null;
	String currentPath;
	private ListView listView;
	private TextView pathView;

	/**
	 * Ends with a separator, so dir must match it exactly, separator included, to count as the
	 * root.
	 */
	private String storageRoot = Environment.getExternalStorageDirectory().toString() + File.separator;

	/**
	 * Lists the folders and the .par and .cpr files of dir, after the two navigation rows "b1"
	 * (storage root) and "b2" (parent), which are left out at the root.
	 */
	void loadDirectory(String dir) {
		pathView.setText(dir);
		fileNames = new ArrayList<String>();
		filePaths = new ArrayList<String>();

		File file = new File(dir);

		// listFiles gives null when dir is not a readable folder; then only the navigation rows
		// show.
		File[] files = file.listFiles();
		// This is a string comparison, so the root given without its trailing separator still gets
		// the navigation rows.
		if (!dir.equals(storageRoot)) {
			fileNames.add("b1");
			filePaths.add(storageRoot);
			fileNames.add("b2");
			filePaths.add(file.getParent());
		}
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				file = files[i];
				if (file.isDirectory()) {
					fileNames.add(file.getName());
					filePaths.add(file.getPath());
				} else if (file.isFile()) {
					// Files with no dot are skipped. The extension is the text after the last dot,
					// compared in lower case, so "a.PAR" is listed but "a.par.bak" is not.
					if (file.getName().contains(".")) {
						String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1, file.getName().length());
						extension = extension.toLowerCase();
						if (extension.equals("par") || extension.equals("cpr")) {
							fileNames.add(file.getName());
							filePaths.add(file.getPath());
						}
					}
				}
			}
		}
		FMListAdapter adapter = new FMListAdapter(this, fileNames, filePaths);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.selectfile);

		listView = (ListView) findViewById(R.id.itemlist);
		listView.setOnItemClickListener(new FileItemClickListener(this));
		pathView = (TextView) findViewById(R.id.mPath);
		Button backButton = (Button) findViewById(R.id.buttonCancle);
		backButton.setOnClickListener(new BackClickListener(this));

		// Opens in the vfd folder under external storage.
		currentPath = storageRoot + "vfd/";
		loadDirectory(currentPath);
	}
}
