/*
 * Handles a tap on an entry in the file manager list. A directory is entered by loading its
 * contents, while a file is handled according to the "function" extra of the intent that started
 * the manager. Each function stores what it parses in shared AppState fields, and the compare
 * functions also write the chosen path into a static text field of the dialog or fragment that
 * opened the manager before finishing. filePaths and fileNames are read at the same position, so
 * the two lists must hold the same entries in the same order.
 */
package com.selmelor.parameter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.selmelor.MYAPP;
import com.selmelor.R;
import com.selmelor.grouplist.GroupParamFragment;
import com.selmelor.state.AppState;

import java.io.File;

class FileItemClickListener implements AdapterView.OnItemClickListener {
    final MyFileManager manager;

    FileItemClickListener(MyFileManager manager) {
        this.manager = manager;
    }
    //作用为 读取被选中的文件中的内容
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = new File(manager.filePaths.get(position));
        if (file.isDirectory()) {
            // The entered folder is recorded as currentPath before its entries are loaded into the
            // lists.
            manager.currentPath = manager.filePaths.get(position);
            manager.loadDirectory(manager.filePaths.get(position));
        } else {
            // Takes the text after the last dot of the name and lowercases it on the next line, so
            // a name like "Run.PAR" gives "par" and passes the .par checks below.
            String extension = manager.fileNames.get(position).substring(manager.fileNames.get(position).lastIndexOf(".") + 1, file.getName().length());
            extension = extension.toLowerCase();
            final Intent intent = manager.getIntent();
            Bundle bundle = intent.getExtras();
            // The function extra comes from the screen that started the manager: par_open from the
            // open button, comparetwo_one and comparetwo_two from the compare dialog's select
            // buttons.
            String function = bundle.getString("function");
            //作用为比较两个参数文件
            if (function.equals("comparetwo_one")) {
                if (extension.equals("par")) {
                    AppState.firstCompareList = ParamFileReader.readParamFile(manager.filePaths.get(position));
                    AppState.case1Name = manager.fileNames.get(position);
                    HomeFragment.firstFileInput.setText(manager.filePaths.get(position));
                    manager.finish();
                } else {
                    Toast.makeText(manager, manager.getResources().getString(R.string.dialogpar), 2000).show();
                }
            }
            // Same as the first side, but it fills secondCompareList, case2Name and
            // secondFileInput.
            if (function.equals("comparetwo_two")) {
                if (extension.equals("par")) {
                    AppState.secondCompareList = ParamFileReader.readParamFile(manager.filePaths.get(position));
                    AppState.case2Name = manager.fileNames.get(position);
                    HomeFragment.secondFileInput.setText(manager.filePaths.get(position));
                    manager.finish();
                } else {
                    Toast.makeText(manager, manager.getResources().getString(R.string.dialogpar), 2000).show();
                }
            }
            if (function.equals("par_open")) {
                // The group edit rows are cleared before the extension is checked, so they are
                // cleared even when the file matches neither branch below.
                AppState.groupListEditedRows.clear();
                AppState.caseNote = manager.fileNames.get(position);
                // par_open checks the last dot-separated part, so "a.b.par" is a .par file.
                String[] nameParts = AppState.caseNote.split("\\.");
                // A .par file switches to group mode, replaces recentList with the parsed file and
                // marks the data ready; the comparison is case-sensitive, so "a.PAR" matches
                // neither branch.
                if (nameParts[nameParts.length - 1].equals("par")) {
                    MYAPP.setMode("group");
                    AppState.groupParamList.clear();
                    AppState.recentList = ParamFileReader.readParamFile(manager.filePaths.get(position));
                    AppState.caseNote = manager.fileNames.get(position);
                    AppState.dataReady = true;
                    // RESULT_OK goes back with the starting intent to the fragment that opened the
                    // manager with startActivityForResult.
                    manager.setResult(Activity.RESULT_OK, intent);
                    manager.finish();
                }
                // A .cpr file switches to compare mode and loads compare rows instead of
                // parameters.
                if (nameParts[nameParts.length - 1].equals("cpr")) {
                    MYAPP.setMode("compare");
                    AppState.dataReady = true;
                    AppState.compareRowList = CompareFileReader.readCompareFile(manager.filePaths.get(position));
                    manager.setResult(Activity.RESULT_OK, intent);
                    manager.finish();
                }
            }
            if (function.equals("compareone_two_file")) {
                if (extension.equals("par")) {

                    // The first compare list is cleared and refilled with the recently opened file, so
                    // the compare uses that file as its first side and leaves the file's list as it is.
                    AppState.firstCompareList.clear();
                    AppState.firstCompareList.addAll(AppState.recentList);
                    AppState.secondCompareList = ParamFileReader.readParamFile(manager.filePaths.get(position));
                    AppState.case2Name = manager.fileNames.get(position);
                    GroupParamFragment.compareFileInput.setText(manager.filePaths.get(position));
                    manager.finish();
                } else {
                    Toast.makeText(manager, manager.getResources().getString(R.string.dialogpar), 2000).show();
                }
            }
            if (function.equals("compareone_two_adddata")) {
                if (extension.equals("par")) {
                    // Here firstCompareList is left as it is and the first side is named "Drive";
                    // only the second side comes from the chosen file.
                    AppState.case1Name = "Drive";
                    AppState.case2Name = manager.fileNames.get(position);
                    AppState.secondCompareList = ParamFileReader.readParamFile(manager.filePaths.get(position));
                    GroupParamFragment.compareFileInput.setText(manager.filePaths.get(position));
                    manager.finish();
                } else {
                    Toast.makeText(manager, manager.getResources().getString(R.string.dialogpar), 2000).show();
                }
            }
        }
    }
}
