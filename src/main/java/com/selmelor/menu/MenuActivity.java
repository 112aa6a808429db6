/*
 * Hosts one detail page in a ViewPager, chosen by the "item" extra of the starting intent.
 * initViews creates the matching fragment and adds it to the fragments list. It then sets a
 * MenuPagerAdapter, which reads that same list back from this activity for its page count and
 * pages. An optional "count" extra is copied into AppState.countValue before any fragment is
 * created.
 */
package com.selmelor.menu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.selmelor.R;
import com.selmelor.state.AppState;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class MenuActivity extends FragmentActivity{
	private LinearLayout dismiss1Layout,dismiss2Layout,dismiss3Layout,dismiss4Layout;
	private ViewPager viewPager = null;
	/**
	 * This is a raw list that MenuPagerAdapter reads through this field and casts to Fragment.
	 * Each branch below adds its fragment before calling setAdapter, so the adapter never sees an
	 * empty list for a known item.
	 */
	ArrayList fragments = null;
	private Fragment currentFragment = null;  //当前选中的Fragment
	private Fragment spareFragment = null;
	
    
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        // This must come before setContentView, because the framework throws once content has been
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.menudialog_main);
        initViews();
    }  
    
    //------初始化界面控件--------------
    @SuppressWarnings("deprecation")
	private void initViews(){
    	
    	dismiss1Layout = (LinearLayout)findViewById(R.id.menudialog_dimiss1);
    	dismiss2Layout = (LinearLayout)findViewById(R.id.menudialog_dimiss2);
    	dismiss3Layout = (LinearLayout)findViewById(R.id.menudialog_dimiss3);
    	dismiss4Layout = (LinearLayout)findViewById(R.id.menudialog_dimiss4);
    	//从intent中取出bundle
    	Bundle extras = getIntent().getExtras();
    	//从bundle中取出字符串
    	String item = extras.getString("item");
    	
    	// The count extra is optional; when it is absent, AppState.countValue keeps its previous
    	// value.
    	if(extras.getString("count") != null){
    		AppState.countValue = extras.getString("count");
    	}
    	
    	viewPager = (ViewPager)findViewById(R.id.viewpager);
    	fragments = new ArrayList();
    	// The item names are distinct, so at most one branch runs. An unknown item leaves the list
    	// empty, and no adapter is set.
    	if(item.equals("parameter")){
    	currentFragment = new ParameterFragment();
    	fragments.add(currentFragment);
        viewPager.setAdapter(new MenuPagerAdapter(this,getSupportFragmentManager()));
    	}
    	if(item.equals("faultsearch")){
    	currentFragment = new FaultSearchFragment();
    	fragments.add(currentFragment);
        viewPager.setAdapter(new MenuPagerAdapter(this,getSupportFragmentManager()));
    	}
    	if(item.equals("parameter_compare")){
    	currentFragment = new ParameterCompareFragment();
    	fragments.add(currentFragment);
        viewPager.setAdapter(new MenuPagerAdapter(this,getSupportFragmentManager()));
    	}
    	if(item.equals("par_errorsearch")){
        currentFragment = new ParErrorFragment();
        fragments.add(currentFragment);
        viewPager.setAdapter(new MenuPagerAdapter(this,getSupportFragmentManager()));
        }
    	if(item.equals("update")){
        currentFragment = new UpdateFragment();
        fragments.add(currentFragment);
        viewPager.setAdapter(new MenuPagerAdapter(this,getSupportFragmentManager()));
        }
    }
    //------点击时关闭页面--------
    private View.OnClickListener backClickListener = new FinishClickListener(this); 
    
}
