/*
 * Shows a tabbed screen of lottery records. onCreate first loads recent draws into the static
 * numbers array. It then fills one ListView per tab from text, picking each file by a RULE and
 * Member pair that maps to a file name and a raw resource at the same position; a stored app file
 * with that name is read instead of the bundled resource. Tapping a record row saves that row's
 * seven numbers and related keys to the "LottoAI" preferences and opens HistoryNum, and an OK
 * result moves on to the next row. onPause writes the settings tab's checks back to SubFun1..7.
 */
package co.kr.garrofen.lottoai;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TabHost;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class FunctionTab extends TabActivity  implements  AdapterView.OnItemClickListener {
    /**
     * Row last passed to saveSelection, from 1 to 10; onActivityResult adds one to it to open the
     * following row.
     */
    int             selected    =0   ;
    /**
     * Replaced in onCreate by parseRound before any click, and used by saveSelection to build the
     * round tag.
     */
    int             latestRound =633 ;
    /**
     * Ten rows of seven numbers; saveSelection reads row selection-1, so indices 0..69 are used
     * for selections 1..10.
     */
    static int[]    numbers     = new int[70] ;
    
    // read the lines of the rumor resource that belong to section subRule (sections are split by "###")
    public int readRumorSection(String[] subStrings , int RULE , int subRule){
            // Counts "###" marker lines as it reads and stores only lines while the count equals
            // subRule; the markers themselves are never stored. For example, with subRule 1 the
            // lines before the first marker are skipped, the lines after it are kept, and the
            // second marker ends the read. A failure returns the lines collected so far, and
            // subStrings must be large enough for the section.
            BufferedReader mReader = null ;
            int            i   = 0 ;
            int            section = 0 ;
            
        try {
             // The raw text is decoded as MS949.
             mReader =new BufferedReader(new InputStreamReader(getResources().openRawResource(R.drawable.rumor) ,"MS949"));
            
             String str ;
                while(( str = mReader.readLine() )!= null){
                    if( !str.contains("###") ){
                       if( section== subRule )
                           subStrings[i++] = str ;
                    }
                    else section++ ;
                    
                    // This runs after the increment, so the marker that closes the wanted section
                    // stops the read at once; a negative subRule returns 0 after the first line.
                    if( section> subRule ){
                       mReader.close(); 
                       return i ;
                    } 
                }
            mReader.close() ;
        } catch(Exception e) {
                try { mReader.close(); } catch (IOException e1) { e1.printStackTrace(); }
        } 
        return i ;
    }

    
    /**
     * Maps a RULE group (0..4) and a Member position (0..11) to one of 60 names, in the same order
     * as getRawResId. Member is a position, not the number in the name: RULE 2 and Member 3 give
     * index 27, which is "size_31.txt".
     */
    public  String getFileName( int RULE , int Member){
        String fileNames[] = {"prize1_1.txt", "prize1_2.txt", "prize1_3.txt", "prize1_31.txt", "prize1_39.txt", "prize1_57.txt",
                              "prize1_64.txt", "prize1_117.txt", "prize1_153.txt", "prize1_158.txt", "prize1_168.txt", "prize1_224.txt",
                              "prize4_1.txt", "prize4_2.txt", "prize4_3.txt", "prize4_31.txt", "prize4_39.txt", "prize4_57.txt",
                              "prize4_64.txt", "prize4_117.txt", "prize4_153.txt", "prize4_158.txt", "prize4_168.txt", "prize4_224.txt",
                              "size_1.txt", "size_2.txt", "size_3.txt", "size_31.txt", "size_39.txt", "size_57.txt",
                              "size_64.txt", "size_117.txt", "size_153.txt", "size_158.txt", "size_168.txt", "size_224.txt",
                              "prize1_prize4_1.txt", "prize1_prize4_2.txt", "prize1_prize4_3.txt", "prize1_prize4_31.txt", "prize1_prize4_39.txt", "prize1_prize4_57.txt",
                              "prize1_prize4_64.txt", "prize1_prize4_117.txt", "prize1_prize4_153.txt", "prize1_prize4_158.txt", "prize1_prize4_168.txt", "prize1_prize4_224.txt",
                              "prize1_size_1.txt", "prize1_size_2.txt", "prize1_size_3.txt", "prize1_size_31.txt", "prize1_size_39.txt", "prize1_size_57.txt",
                              "prize1_size_64.txt", "prize1_size_117.txt", "prize1_size_153.txt", "prize1_size_158.txt", "prize1_size_168.txt", "prize1_size_224.txt"
        } ;
        
        int  index = RULE*12+Member ;
        // An index outside 0..59, such as any RULE of 5, falls back to "prize1_1.txt". A Member of
        // 12 or more spills into the next group, so RULE 0 with Member 12 gives "prize4_1.txt".
        if( index< 0 || index>= 60) index=0 ;
        
        return fileNames[index] ;   
    } //

    /**
     * Only selections from 1 to 10 pass, which matches the ten rows kept in numbers. Rows below 1
     * and above 10 do nothing, so the header row at position 0 ignores clicks.
     */
    public void saveSelection( int selection){
        if( selection<= 0 ) return ;
        if( selection> 10 ) return ;

        selected = selection ;
        
        SharedPreferences pref = getSharedPreferences("LottoAI", MODE_PRIVATE+MODE_MULTI_PROCESS)  ;
        SharedPreferences.Editor editor = pref.edit() ;
        // The tag is the round number counted back from latestRound: latestRound 700 with
        // selection 1 gives "[700]  ", and selection 3 gives "[698]  ".
        editor.putString("Tag", "[" + (latestRound+1-selection) + "]  ") ;

        int i ;
        for( i= 0; i< 7; ++i ){
                 // Row selection-1 is copied as NewNum0..NewNum6; selection 10 reads indices
                 // 63..69.
                 editor.putInt("NewNum" +i, numbers[ ( selection-1)*7 +i]);
        }
        editor.putInt("rumorNew", 1);
        
        editor.putInt("pos", selection );
        editor.putInt("iDifOrder", selection  );
    
        
        // Clears rumorNew_Rule, IsExist_Rule4His and Rule4His0..9 for each new selection.
        editor.putString( "rumorNew_Rule", "")   ;      
        editor.putInt    ("IsExist_Rule4His", 0 );
    
        for( i= 0; i< 10; ++i ){
             editor.putInt("Rule4His" +i, 0);
        }
        // commit writes synchronously, so every key is stored before HistoryNum is launched on the
        // next line.
        editor.commit() ;
        // onActivityResult does not check this request code; it reacts to any OK result.
        startActivityForResult(new Intent(this,HistoryNum.class ) , 17)  ;
    } //
    
    /**
     * Builds a new array of lineCount+4 entries, copies the lines and adds four empty rows, then
     * puts headStr in row 0 when it is not empty, which replaces the first line read. For example,
     * 30 lines become 34 rows with the header first.
     */
    public void  setListItems( int viewListId, String headStr , String[]subStrings , int lineCount  ){
        String [] menu1 = new String[ lineCount+4 ] ;
        
        copyPadded( subStrings , menu1 , lineCount ) ;
        lineCount+=4 ;
        if(  headStr.length() != 0 ) menu1[0] = headStr ;
        
        final ListView listview = (ListView) findViewById(viewListId);
        listview.setAdapter( new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, menu1) );
        // The description tab (listView0) gets no click listener, so only the record tabs call
        // saveSelection.
        if( R.id.listView0 !=viewListId )  listview.setOnItemClickListener(this);
     } //

    // read the round number written before the first ']'
    public void parseRound( String strData ){
                // Joins every digit found before the first ']' into one number: "[634] 3 15" gives
                // 634. Digits separated by other text are joined too, so "1 [2]" gives 12. A
                // string with no ']' uses all of its digits, and an empty string gives 0.
                int j , i=0 , round = 0 ;
                for( j = 0 ;  j< strData.length() ;++j  ){
                     i =  strData.codePointAt(j) ;
                     if(  ']'== i  )  j = strData.length() ;
                     if(  '0' <= i && i<= '9' ) round = round*10 +i -'0' ;
                 } //
              latestRound =  round  ;
     }

        // store the numbers 1..45 found in strData as the given row (7 per row) of intBuffer
        public void parseNumbers( String strData , int row , int [] intBuffer){
                int j , i=0 , column = 0 , number =0 ;                
                for( j = 0 ;  j< strData.length() ;++j  ){
                     i =  strData.codePointAt(j) ;
                     if(  '0' <= i && i<= '9' ) {
                         number = number*10 +i -'0' ;
                     } 
                     else{
                         // Only values from 1 to 45 fill a slot. Other values are dropped and do
                         // not advance column.
                         if( 1<= number && number <= 45) {
                             // Each row holds 7 slots, so an eighth value on one line would go
                             // into the next row.
                             intBuffer[column +row*7 ] = number ;
                             column ++ ;
                         }
                         // Reset on every non-digit, so a lone "0" or a run of separators stores
                         // nothing.
                         number = 0 ;
                     }
                 }
                 // A number still pending when the line ends with a digit is stored here, and this
                 // store has no 1..45 check.
                 if( number != 0) intBuffer[ column++ +row*7] = number ;
    } //
     
     /**
      * subStrings must hold at least lineCount entries.
      */
     public void copyPadded( String[] subStrings , String[] menu1 , int lineCount ){  
         int i  ;
         for( i = 0 ;  i< lineCount ;++i  )   menu1[i ] = subStrings[i] ;
         // Adds 4 empty strings after the copied lines, so menu1 must hold lineCount+4 entries.
         for( lineCount +=4 ;  i< lineCount ;++i  )   menu1[i ] = "" ;         
     }
     
     /**
      * Premium status is any IsPremium value above 0; a missing key counts as 0, which means not
      * premium.
      */
     boolean isPremium() { 
         SharedPreferences pref = getSharedPreferences("LottoAI", MODE_PRIVATE);  
         return 0 <  pref.getInt("IsPremium", 0) ; 
     }
     
     /**
      * Returns 1 when the display is taller than 1000 pixels (1280 gives 1, 800 gives 0). onCreate
      * uses this to choose the settings list without the trailing empty row.
      */
     int isTallScreen(){
         DisplayMetrics dm = new DisplayMetrics() ;
         getWindowManager().getDefaultDisplay().getMetrics(dm)  ;
       
         if( dm.heightPixels>1000 ) return 1 ;
           
         return 0 ;
     }
     
     /**
      * Must keep the same order as getFileName, because readLines and loadPrizeRows fall back to
      * this resource when no stored file has that name.
      */
     public int getRawResId( int RULE , int Member){
         int rawIds[] = {
                 R.raw.prize1_1, R.raw.prize1_2, R.raw.prize1_3, R.raw.prize1_31, R.raw.prize1_39, R.raw.prize1_57,
                 R.raw.prize1_64, R.raw.prize1_117, R.raw.prize1_153, R.raw.prize1_158, R.raw.prize1_168, R.raw.prize1_224,
                 R.raw.prize4_1, R.raw.prize4_2, R.raw.prize4_3, R.raw.prize4_31, R.raw.prize4_39, R.raw.prize4_57,
                 R.raw.prize4_64, R.raw.prize4_117, R.raw.prize4_153, R.raw.prize4_158, R.raw.prize4_168, R.raw.prize4_224,
                 R.raw.size_1, R.raw.size_2, R.raw.size_3, R.raw.size_31, R.raw.size_39, R.raw.size_57,
                 R.raw.size_64, R.raw.size_117, R.raw.size_153, R.raw.size_158, R.raw.size_168, R.raw.size_224,
                 R.raw.prize1_prize4_1, R.raw.prize1_prize4_2, R.raw.prize1_prize4_3, R.raw.prize1_prize4_31, R.raw.prize1_prize4_39, R.raw.prize1_prize4_57,
                 R.raw.prize1_prize4_64, R.raw.prize1_prize4_117, R.raw.prize1_prize4_153, R.raw.prize1_prize4_158, R.raw.prize1_prize4_168, R.raw.prize1_prize4_224,
                 R.raw.prize1_size_1, R.raw.prize1_size_2, R.raw.prize1_size_3, R.raw.prize1_size_31, R.raw.prize1_size_39, R.raw.prize1_size_57,
                 R.raw.prize1_size_64, R.raw.prize1_size_117, R.raw.prize1_size_153, R.raw.prize1_size_158, R.raw.prize1_size_168, R.raw.prize1_size_224         
         } ;
        int  index = RULE*12+Member ;
        if( index< 0 || index>= 60) index=0 ;
        return rawIds[  index ] ;
     }
     
     //****************************************************************************
     //
     //   void onCreate()
     //
     //****************************************************************************
     //Called when the activity is first created.
     //Fills the tabs with the stored records and registers the item click listener.
     //*****************************************************************************
     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.functiontab);
         // Runs first, so numbers is filled before any row can be clicked.
         loadHistory() ;
         int          SubFun[]           = new int[7] ;
 
        SharedPreferences pref = getSharedPreferences("LottoAI", MODE_PRIVATE+MODE_MULTI_PROCESS) ;
        // Selects both the description section and the Member position for every record file
        // below.
        int    Old_Function_sub       = pref.getInt   ("Function_sub",  0 ) ;
        String Old_Function_total_1   = pref.getString("Function_total_1", " ") ;
        String Old_Function_total_2   = pref.getString("Function_total_2", " ") ;
        int    IsAdd                  = pref.getInt   ("IsAdd", 0 ) ;
         
        // The preference keys are numbered from 1 (SubFun1..SubFun7), while the array is indexed
        // from 0.
        for( int i= 0; i< 7; ++i  ) SubFun[i] = pref.getInt("SubFun" +(i+1), 0) ;
        
        //
        TabHost tabHost = getTabHost();
        tabHost.addTab(tabHost.newTabSpec("tab0")
                .setIndicator("설명")
                .setContent(R.id.listView0) ) ;
        tabHost.addTab(tabHost.newTabSpec("tab1")
                .setIndicator("1등 기록")
                .setContent(R.id.listView1) ) ;
        tabHost.addTab(tabHost.newTabSpec("tab2")
                .setIndicator("5등 기록")
                .setContent(R.id.listView2) ) ;
    
        tabHost.addTab(tabHost.newTabSpec("tab3")
                .setIndicator("크기 기록")
                .setContent(R.id.listView3) );
        
        tabHost.addTab(tabHost.newTabSpec("tab4")
                .setIndicator("1등+5등 기록")
                .setContent(R.id.listView4))  ;
        tabHost.addTab(tabHost.newTabSpec("tab5")
                .setIndicator("1등 +크기 기록")
                .setContent(R.id.listView5))  ;
        
        // The settings tab exists only when IsAdd is 1; onPause checks the same flag before
        // reading listView6.
        if( 1== IsAdd  ) {
            tabHost.addTab(tabHost.newTabSpec("tab7")
                    .setIndicator("설정")
                    .setContent(R.id.listView6) ) ;
        }
        
        
        // One buffer of 222 lines is reused for every tab. Reuse works because setListItems copies
        // the lines into a new array before the next read overwrites them.
        String [] mMenu = new String[222] ;
        //
        setListItems(  R.id.listView0 , "" ,   mMenu , readRumorSection( mMenu , -1 , Old_Function_sub )  );

        //
        int RULE   = 0   ;
        int Member = Old_Function_sub ;
        int iLen   = readLines( mMenu  , RULE , Member );
        setListItems( R.id.listView1, "각 회차별 1등 기록을 #로 표시\n"+Old_Function_total_1 , mMenu ,iLen);

        RULE  = 1       ;
        // Reads the round from the second line of the RULE 0 file. It must run before the RULE 1
        // read overwrites mMenu.
        parseRound( mMenu[1] );
        iLen  = readLines( mMenu  , RULE , Member  );
        setListItems( R.id.listView2 , "각 회차별 5등 확률의 증감 정도를 %를 표시 \n"+Old_Function_total_2  , mMenu ,iLen);

        RULE  = 2   ;  
        // The size records go through loadPrizeRows, which formats values and leaves row 0 for the
        // header.
        iLen  = loadPrizeRows( mMenu  , RULE , Member   );
        setListItems( R.id.listView3,  "총조합 814만개 중 , 순서별 크기 기록. 0은 1천이하.\n" , mMenu ,iLen);
        
        RULE  = 3   ; 
        iLen  = readLines( mMenu  , RULE , Member   );
        setListItems( R.id.listView4,  "[]는 1등 구역. 숫자는 5등 확률 증감 %를 의미. *는 갯수가 1천이하라 무시.\n" , mMenu ,iLen);
        
        RULE  = 4   ; 
        iLen  = readLines( mMenu  , RULE , Member   );
        setListItems( R.id.listView5,  "[]는 1등 구역. 숫자는 크기를 의미. 0은 1천이하.\n" , mMenu ,iLen);

        if( 1== IsAdd  ) {
            // settings tab: multiple choice list of the sub functions
            String [] menu1 = {  "1번",   "2번",    "3번",
                    "4번",    "5번",    "6번",
                    "7번", "" } ;

            String [] menu2 = {  "1번",   "2번",    "3번",    "4번",    "5번",    "6번", "7번" } ;

            boolean[] items = {  false  , true        ,  false     ,  true         ,  false    , false  ,
                    false               
        } ;

            final ListView listview = (ListView) findViewById(R.id.listView6);
            ArrayAdapter<String> adapter ;

            // Short screens get menu1, which ends with an empty row; taller screens get the
            // seven-item menu2.
            if(  0 == isTallScreen() )
                adapter  = new ArrayAdapter<String>(this,  android.R.layout.simple_list_item_multiple_choice,  menu1) ;
            else 
                adapter  = new ArrayAdapter<String>(this,  android.R.layout.simple_list_item_multiple_choice,  menu2) ;

            listview.setAdapter( adapter );     
            listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            int i ;
            // Only a stored value of 1 checks an item; any other value leaves it unchecked.
            for( i= 0; i< 7 ; ++i ){
                if( 1== SubFun[i] ) listview.setItemChecked(i, true);
                else                listview.setItemChecked(i, false);
            }
        }//
        //**********************************************************
        //    
        //             Google AdMob
        //
        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.setVisibility( isPremium() ? View.GONE : View.VISIBLE );
 
        // An ad request is built and loaded only for users who are not premium.
        if( !isPremium() ) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest) ;
        } 
        
        findViewById(R.id.adView).setVisibility( isPremium() ? View.GONE : View.VISIBLE );
        findViewById(R.id.adView).setVisibility( View.VISIBLE );
    }

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {     
          // The clicked list position is used directly as the selection, so row p maps to numbers
          // row p-1.
          saveSelection( position   ) ;
       }
      
      @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
          // Only an OK result continues, by saving and opening the row after the last one. The
          // chain stops after row 10 because saveSelection rejects anything higher.
          if( RESULT_OK != resultCode ) return ;

          ListView listview = (ListView) findViewById(R.id.listView_1prizes);
          saveSelection(  selected + 1 ) ;
      }

      /**
       * Stores every line from index 0 and returns the count. A file in the app's storage is
       * preferred over the raw resource, and both are decoded with the platform default charset. A
       * failure returns the count reached so far.
       */
      public int readLines(String[] subStrings , int RULE , int Member){
          int iRCount = 0 ;
          BufferedReader mReader = null ;

          try {
              String str ;
              String fileName = getFileName( RULE, Member);
 
              if ( getFileStreamPath( fileName).exists()) 
                   mReader =new BufferedReader(new InputStreamReader(openFileInput(fileName)));
              else mReader =new BufferedReader(new InputStreamReader(getResources().openRawResource ( getRawResId(RULE, Member ) ) ));
        
              while(( str = mReader.readLine() )!= null){             
                   subStrings[iRCount++] = str ;
              }//
              
              mReader.close() ;
          }catch(Exception e) {
              try { mReader.close(); } catch (IOException e1) { e1.printStackTrace(); }
          } 
          return iRCount ;
     } //
     
 // files start with "AA" and the entry count; each entry is "label:" followed by up to 7 values,
 // shown as one row per entry with "만" appended to every value
      public int loadPrizeRows(String[] subStrings , int RULE , int Member){
          // Starts at 1 so that row 0 stays free for the header that setListItems puts there.
          int iRCount = 1 ;
          BufferedReader  mReader = null ;
          char   chBuffer[]  = new char[0x2000] ;
                
      try { 
           String fileName = getFileName( RULE, Member);
           
           if ( getFileStreamPath( fileName).exists())
                mReader =new BufferedReader(new InputStreamReader(openFileInput(fileName)));
           else mReader =new BufferedReader(new InputStreamReader(getResources().openRawResource ( getRawResId(RULE, Member ) ) ));
           
           // Only what this single read returns, at most 0x2000 characters, is parsed.
           int u16Size =  mReader.read(chBuffer)   ;
           // Text that does not begin with "AA" returns 1, leaving an empty list under the header.
           if( 'A' != chBuffer[0] || 'A' != chBuffer[1]  ) return iRCount ;

           int i = 3  ;
           int iEntery = 0   ;

           // The entry count is read from index 3 up to the first '\r', so one character after
           // "AA" is skipped.
           for( i = 3  ;  '\r' != chBuffer[i]  && i< u16Size  ;++i  )  {
                iEntery =  iEntery*10 +(chBuffer[i]-'0') ;
           } //

           int j ;          
           char chInt1[] = new char[0x1000];
           // skip "\r\n" after the entry count
          for( int nIEntering = i+1+1 ;  nIEntering< u16Size ; ) {
              for( j= 0 ;  ':' != chBuffer[nIEntering] && nIEntering< u16Size ; ) {
                   chInt1[j++] = chBuffer[nIEntering++] ;
              }//
              //
              chInt1[j++] = chBuffer[nIEntering++] ;
              
              subStrings[iRCount] = "" ;
              
              if( nIEntering< u16Size  ) {
              // Reads up to seven space-separated values; each one gets two leading spaces and a
              // trailing "만". For example, "A:  5 7" becomes "A:  5만  7만".
              for( int nc = 0 ;  nc< 7 ;++nc  ) {
                   while( ' '== chBuffer[nIEntering]  && nIEntering< u16Size  ) ++nIEntering ;
                   chInt1[j++] = ' ' ;
                   chInt1[j++] = ' ' ;
                   while( ' '!= chBuffer[nIEntering]  && nIEntering< u16Size   )  chInt1[j++] = chBuffer[nIEntering++] ;
                   String text =  new String(chInt1) ;
                   subStrings[iRCount] = subStrings[iRCount]+  text.substring(0, j) + "만" ;   
                   // Reaching the end of the buffer ends the value loop early.
                   if( nIEntering>= u16Size ) nc = 7 ;
                   // Resetting j here means the label prefixes only the first value of an entry.
                   j = 0 ;
              }
              }
              iRCount++ ;
           }
           mReader.close() ;
           return iRCount ;

      } catch(Exception e) { 
              try { mReader.close(); } catch (IOException e1) { e1.printStackTrace(); }
      } 
      return iRCount ;
 } //
         
         // read the recent draws from historylotto.txt into numbers
         public int loadHistory(){
             BufferedReader mReader = null ;
             String         str     ;
             try {
                 if ( getFileStreamPath( "historylotto.txt").exists())
                      mReader =new BufferedReader(new InputStreamReader(openFileInput( "historylotto.txt")));
                 else mReader =new BufferedReader(new InputStreamReader(getResources().openRawResource ( R.raw.historylotto  ) , "MS949"));
                
                int i = 0 ;
                    while(( str = mReader.readLine() )!= null){
                         parseNumbers( str, i++ , numbers);
                         //
                         if(   i > 11 ) { 
                             mReader.close();
                             return i ;
                         }
                    } 
                mReader.close() ;
            } catch(Exception e) {                 
                try { mReader.close(); } catch (IOException e1) { e1.printStackTrace(); }
            } 
            return 0;
        } //

    @Override protected void onPause() {
        super.onPause() ;

        SharedPreferences pref = getSharedPreferences("LottoAI", MODE_PRIVATE+MODE_MULTI_PROCESS)  ;
        SharedPreferences.Editor editor = pref.edit() ;

        ListView listview = (ListView) findViewById(R.id.listView6);   
        // Without IsAdd the list was never filled, so the stored choices stay.
        if( 1== pref.getInt("IsAdd", 0) ) for( int iTemp = 0  ;  iTemp<7  ; ++iTemp )  {
             if(   listview.isItemChecked( iTemp ) ) 
                  editor.putInt("SubFun" + ( iTemp+1 ), 1);
             else editor.putInt("SubFun" + ( iTemp+1 ), 0);
        } 
        // Commits even when nothing was put, so the write is synchronous on every pause.
        editor.commit() ;
    }
}
