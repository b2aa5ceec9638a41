package co.kr.garrofen.lottoai;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

/**
 * MainActivity, which is the first screen to manage overall.
 * 
 *  The screen tab by which one takes charge of the function is managed.
 */
public class MainActivity extends TabActivity{
	 
	/** Called when the activity is first created. */
	 @Override
  protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.main);
		 TabHost tabHost = getTabHost();

		 // TabSpec used to create a new tab.
		 // By using TabSpec only, a tab is not created.
		 TabHost.TabSpec spec;
		 Intent intent;
		
		 // Tabs are added in this order, so index 0 is the generator. The tags tab0 to tab4 follow
		 // the same order.
		 intent = new Intent().setClass(this, StartGenerate.class);
		 spec = tabHost.newTabSpec("tab0").setIndicator("번호 생성").setContent(intent);
		 tabHost.addTab(spec);

		 intent = new Intent().setClass(this, Set2Act.class);
		 spec = tabHost.newTabSpec("tab1").setIndicator("설정").setContent(intent);
		 tabHost.addTab(spec);

		 intent = new Intent().setClass(this, RumorAct.class);
		 spec = tabHost.newTabSpec("tab2").setIndicator("검증결과").setContent(intent);
		 tabHost.addTab(spec);
		 
		 intent = new Intent().setClass(this, History1prize.class);
		 spec = tabHost.newTabSpec("tab3").setIndicator("역대1등").setContent(intent);
		 tabHost.addTab(spec);
		 

		 intent = new Intent().setClass(this, StartSims.class);
		 spec = tabHost.newTabSpec("tab4").setIndicator("리얼검증").setContent(intent);
		 tabHost.addTab(spec);

		 tabHost.setCurrentTab(0);
		 
		 // firstLaunch is an instance field, so every new MainActivity starts at 1 and clears it
		 // once the tabs exist.
		 if( firstLaunch == 1 )
			firstLaunch = 0;
  }
	  
	 int firstLaunch = 1;//是否第一次启动
}
