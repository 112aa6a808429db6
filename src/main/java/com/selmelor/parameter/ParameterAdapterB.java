package com.selmelor.parameter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selmelor.R;
import com.selmelor.archive.ParamRecord;
import com.selmelor.state.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for parameter list
 */
public class ParameterAdapterB extends BaseAdapter implements SectionIndexer {

	Activity activity;
	List items;
	ParamRecord selectedItem;
	ViewHolderB holder = null;
    /**
     * Holds Integer positions; getView compares each unboxed entry with the row position, so any
     * other element type fails the cast.
     */
    private List selectedPositions = new ArrayList();

	/**
	 *     Registered items of the list
	 * @param	activity	source activity
	 * @param	items		registered items of the list
	 */
    public ParameterAdapterB(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
    }
    
    /**
     *     Set list of selected item positions
     * 
     *  @param selectedPositions selected item positions
     */
    public void setSelectedPositions(List selectedPositions) {
        // Stores the list itself, not a copy, so later changes by the caller show on the next
        // getView.
        this.selectedPositions = selectedPositions;
    }
    
	/**
	 *     Get the size of the list
	 * @return number of items of the lsit
	 */
    @Override
    public int getCount() {
        // Size is read live from the shared list, so adding to it without a notify call leaves the
        // view out of step.
        return items.size();
    }

	/**
	 *     Get data of a list item
	 * @param	position	position of list item
	 * @return	item at position
	 */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

	/**
	 *     Get id of a list item
	 * @param	position	position of list item in list
	 * @return	id of item at position
	 */
    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable across reordering.
        return position;
    }
    
	/**
	 *     Get position of list section
	 * @param	sectionIndex	index of section
	 * @return	position of section
	 */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // Every section maps to position 0 and getSections returns null, so fast scroll has no
        // sections to show.
        return 0;
    }

	/**
	 *     Get section of item
	 * @param	position	position of item in list
	 * @return	section of item at position
	 */
    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

	/**
	 *     List of sections
	 * @return	list of list sections
	 */
    @Override
    public Object[] getSections() {
        return null;
    }
	
	/**
	 *     Create view for list items
	 * @param	position	position of list item
	 * @param	convertView	old view to reuse, if possible
	 * @param	parent		the parent that items are attached
	 * @return	view of list item
	 */
    	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
		// A new holder and a new row are built on every call and convertView is never reused; the
		// tag is set but never read back.
		holder = new ViewHolderB(this);
		
		View view;
    	
       	LayoutInflater inflater = LayoutInflater.from(activity);
		// Inflating with a null parent means the layout params of the item's root are not applied.
		view = inflater.inflate(R.layout.fragment_home_tab2item, null);
		
		holder.itemLayout = (LinearLayout) view.findViewById(R.id.listitem);
		holder.nameText = (TextView) view.findViewById(R.id.parameter_name);
		holder.countText = (TextView) view.findViewById(R.id.parameter_count);
		holder.maxText = (TextView) view.findViewById(R.id.max_values);
		holder.clickIcon = (ClickIcon) view.findViewById(R.id.ClickIconLayout);
		view.setTag(holder);

		holder.nameText.setText( ((ParamRecord) items.get(position)).getCode());
		
		// Which field fills the second column depends on the language code; for any other code the
		// inflated default text stays.
		if(AppState.language.equals("en")) {
			holder.countText.setText(((ParamRecord) items.get(position)).getName());
		}
		else if(AppState.language.equals("zh")) {
			holder.countText.setText(((ParamRecord) items.get(position)).getChineseName());
		}
		else if(AppState.language.equals("de")) {
			holder.countText.setText(((ParamRecord) items.get(position)).getGermanName());
		}
		
		holder.maxText.setText(((ParamRecord) items.get(position)).getResult());

		/*  Listener when clicking line signs of the log list  */
    	holder.clickIcon.setOnClickListener(new AdapterBClickListener(this, position));

    	// Every entry is checked, so duplicates only repaint the same colour; a row not listed
    	// keeps the default background.
    	for (int i = 0; i < selectedPositions.size(); i++) {
            if ((int) selectedPositions.get(i) == position) {// 这一项需要选中
                // The alpha byte 0x56 makes the fill partly see-through.
                holder.itemLayout.setBackgroundColor(0x5653FBFF);    // set the color to be light blue
            }
        }
        return view;
    }

}
