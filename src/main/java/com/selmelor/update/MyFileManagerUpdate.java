/*
 * Lists a directory so the user can pick an update file. loadDirectory fills the parallel names
 * and paths lists with subfolders and with files whose extension is ibf in any letter case, then
 * hands both lists to an FMListAdapter for the list view. Below the storage root, two navigation
 * entries come first, so each list position indexes the same slot in names and paths for the click
 * listener. onCreate wires the list and cancel button, then opens the vfd folder under external
 * storage.
 */
package com.selmelor.update;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selmelor.R;
import com.selmelor.parameter.FMListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyFileManagerUpdate extends Activity {

	List names = null;
	List paths = null;
	private ListView listView;
	private TextView pathView;

	/**
	 * Ends with a separator because loadDirectory compares the directory string against it
	 * exactly; a path equal to it gets no navigation entries.
	 */
	private String storageRoot = Environment.getExternalStorageDirectory().toString() + File.separator;

	private String rootSeparator = "/";

	private AdapterView.OnItemClickListener itemClickListener = new FileItemClickListener(this);

	void loadDirectory(String dir) {
		pathView.setText(dir);
		names = new ArrayList();
		paths = new ArrayList();

		File file = new File(dir);

		File[] files = file.listFiles();
		if (!dir.equals(storageRoot)) {
			names.add("b1");
			paths.add(storageRoot);
			names.add("b2");
			paths.add(file.getParent());
		}
		// listFiles() liefert null, wenn das Verzeichnis nicht existiert
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				file = files[i];
				if (file.isDirectory()) {
					names.add(file.getName());
					paths.add(file.getPath());
				} else if (file.isFile()) {
					if (file.getName().contains( "." )) {
						// Takes the text after the last dot, so "fw.v2.IBF" gives "IBF", lowered
						// to "ibf" and listed; a name ending in a dot gives an empty extension and
						// is skipped.
						String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1, file.getName().length());
						extension = extension.toLowerCase(); 
						if (extension.equals("ibf") ) {
							names.add(file.getName());
							paths.add(file.getPath());
						}
					}
				}
			}
		}
		FMListAdapter adapter = new FMListAdapter(this, names, paths);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.selectfile);

		listView = (ListView) findViewById(R.id.itemlist);
		listView.setOnItemClickListener(itemClickListener);
		pathView = (TextView) findViewById(R.id.mPath);
		Button cancelButton = (Button) findViewById(R.id.buttonCancle);
		cancelButton.setOnClickListener(new FileManagerCancelListener(this));

		loadDirectory(Environment.getExternalStorageDirectory().toString() + File.separator + "vfd/");

	}
}
