package com.selmelor.parameter;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped folder in the folder picker, which also puts its path into the input field.
 */
class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final MyFileManagerselect selector;

    FolderItemClickListener(MyFileManagerselect selector) {
        this.selector = selector;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // loadDirectory replaces folderPaths, so position indexes the list behind the adapter now
        // shown; the navigation rows open their stored paths.
        selector.loadDirectory(selector.folderPaths.get(position));
    }
}
