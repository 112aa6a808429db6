package com.selmelor.parameter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.selmelor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Folder picker for the save dialogs: lists the folders under external storage, puts the tapped
 * folder into the input field, and SelectPathListener hands the field's text back on confirm.
 */
public class MyFileManagerselect extends Activity {

	List<String> folderNames = null;
	List<String> folderPaths = null;
	EditText inputField;
	private ListView listView;

	private String storageRoot = Environment.getExternalStorageDirectory().toString() + File.separator;

	/**
	 * Lists the folders of dir, after the navigation rows "b1" (storage root) and "b2" (parent),
	 * which are left out at the root, and shows dir in the input field.
	 */
	void loadDirectory(String dir) {
		// The field always shows the folder opened last, so confirming without typing hands that
		// folder back.
		inputField.setText(dir);
		folderNames = new ArrayList<String>();
		folderPaths = new ArrayList<String>();

		File file = new File(dir);

		File[] files = file.listFiles();
		// The start folder has no trailing separator, so it never equals storageRoot and always
		// gets the navigation rows.
		if (!dir.equals(storageRoot)) {
			folderNames.add("b1");
			folderPaths.add(storageRoot);
			folderNames.add("b2");
			folderPaths.add(file.getParent());
		}
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				// Only folders are listed; files never show in this picker.
				if (files[i].isDirectory()) {
					folderNames.add(files[i].getName());
					folderPaths.add(files[i].getPath());
				}
			}
		}
		FMListAdapter adapter = new FMListAdapter(this, folderNames, folderPaths);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.selectpath);

		inputField = (EditText) findViewById(R.id.pathinput);
		listView = (ListView) findViewById(R.id.folderlist);
		listView.setOnItemClickListener(new FolderItemClickListener(this));
		Button okButton = (Button) findViewById(R.id.pathok);
		okButton.setOnClickListener(new SelectPathListener(this));

		loadDirectory(storageRoot + "vfd");
	}
}
