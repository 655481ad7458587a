package com.melnerel.mittibihar2627;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import mivemex.pst.R;

/**
 * Screen for registering one soil sample. The caller must pass the Uname, Udist and Ublock extras.
 * The GPS fix fills latitude and longitude, the grid lookup fills the test id, and four chained
 * spinners pick district, block, panchayat and village.
 */
public class regSample extends Activity {
    
    
	Spinner spinner1, spinner2, spinner3, spinner4, spinnerScheme, spinnerLand, spinnerst ;
	Button btnCreateProduct, btnClearScreen;
	
	EditText inputTestid, inputLat, inputLong, inputAddress, inputPin, 
    inputName,inputFName,inputFmob, inputGridId, inputSchemeOthers;
	String PSel, VSel, Dist, Block, Panch, Pancd, Distcd, Blkcd, Vilcd, SchemeName;
	TextView txtSchemeName;
    String mynumber, AddressCodes,Testid, Testcnt;
	
    
	//Progress Dialog
    private ProgressDialog pDialog;
    private static String url_create_product = "http://registry.example/create_master.php";
    AlertDialogManager alert = new AlertDialogManager();
    DatabaseHandler dbMaster = new DatabaseHandler(this);
    // JSON parser class
    JSONParser jsonParser = new JSONParser();
    ConnectionDetector cd; 
    private static final String TAG_SUCCESS = "success";
    //
    Boolean isInternetPresent = false;
    String SaveRec = "1";
    //GPSTracker class
    GPSTracker gps;	
	 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newsample);
        Log.e("My Msg","RegSample Started");
		// Edit Text
        inputTestid = (EditText) findViewById(R.id.inputTestId);
        inputLat = (EditText) findViewById(R.id.inputLat);
		inputLong = (EditText) findViewById(R.id.inputLong);
		spinnerLand =  (Spinner)findViewById(R.id.spinnerland);
		spinnerst = (Spinner)findViewById(R.id.spinnerst);
        spinner1 = (Spinner)findViewById(R.id.spinner);
        spinner2 = (Spinner)findViewById(R.id.spinner2);
        spinner3 = (Spinner)findViewById(R.id.spinner3);
        spinner4 = (Spinner)findViewById(R.id.spinner4);
		inputPin = (EditText) findViewById(R.id.inputPin);
        inputTestid.setEnabled(false);
		inputLat.setEnabled(false);
		inputLong.setEnabled(false);
		spinner1.setEnabled(false);
        
        spinnerScheme = (Spinner)findViewById(R.id.spinnersch);
        inputSchemeOthers = (EditText) findViewById(R.id.inputSchemeOthers);
        txtSchemeName = (TextView) findViewById(R.id.txtSchemeOthers);

        inputSchemeOthers.setVisibility(View.GONE);
        txtSchemeName.setVisibility(View.GONE);
        
        
        //Received Data Receiving 
        Intent i = getIntent();
		  String uname = i.getExtras().getString("Uname");
		  String sdistrict = i.getExtras().getString("Udist");
		  String sBlock = i.getExtras().getString("Ublock");
		  
		try {
			// The local database has to exist before the grid lookup and spinner queries below. An
			// IOException here is only printed, and the screen carries on.
			dbMaster.createDataBase();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		  
	      Log.e("Received - uid", uname);
	      Log.e("District", sdistrict);
	      Log.e("Block", sBlock);
	      // The user id is kept here because the save step stores it with the record and passes it
	      // on as "mynum".
	      mynumber = uname;
          // Button
        btnCreateProduct = (Button) findViewById(R.id.btnCreateProduct);
        btnClearScreen = (Button) findViewById(R.id.btnClearScreen);
        // Create cd instance
        cd = new ConnectionDetector(getApplicationContext());  
        //
        // creating GPSTracker object
        gps = new GPSTracker(this);
        
        // check if GPS enabled for location
        if(gps.canGetLocation()){
	        inputLat.setText(String.valueOf(gps.getLatitude()));
	        inputLong.setText(String.valueOf(gps.getLongitude()));
	        // execute() runs onPreExecute on this thread straight away. The grid lookup therefore
	        // reads the latitude and longitude set just above, and fills the test id before
	        // onCreate goes on.
	        new LoadGrid().execute();
	        Log.e("My Msg","Grid Loaded");
        }else{
        	gps.showSettingsAlert();
        }        
        // The latitude stays empty when GPS could not be used and reads "0.0" when there is no
        // fix. Both cases send the user back to MainActivity.
        // finish() does not end this method, so the setup below still runs.
        String lat = inputLat.getText().toString();
        Log.e("Lat ", lat);
        if(lat.equals("")){
			Log.e("GRID ","Blank");
			Toast.makeText(getApplicationContext(), "Please Check - Unable to Read Latitude and Longitude, Try After Some Time!" ,Toast.LENGTH_LONG).show();
			  Intent ma = new Intent(getApplicationContext(),MainActivity.class);
			  // Clear all the Activities from Stack and Start new one.
			  ma.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			  startActivity(ma);
	        	// Closing this screen
			  finish();
		 }         
		if(lat.equals("0.0")){
			Log.e("GRID ","0000");
			Toast.makeText(getApplicationContext(), "Please Check - Unable to Read Latitude and Longitude, Try After Some Time!" ,Toast.LENGTH_LONG).show();
			  Intent ma = new Intent(getApplicationContext(),MainActivity.class);
			  // Clear all the Activities from Stack and Start new one.
			  ma.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			  startActivity(ma);
	        	// Closing this screen
			  finish();
		}
        //
		//Spinner
		Log.e("My Msg","Loading Spinner");
		// spinner1 is disabled, so the first district returned by getAllDist stays selected and
		// starts the cascade.
		loadSpinnerData();	
		// Add Listener to show the Others scheme field
        spinnerScheme.setOnItemSelectedListener(new OnItemSelectedListener() {
             @Override
             public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                 SchemeName = parentView.getItemAtPosition(position).toString();
                 Log.e("Dist Sel",SchemeName);
                 // Only the exact label "Others" shows the free-text scheme field.
                 if(SchemeName.equals("Others"))
                 {
                	 inputSchemeOthers.setVisibility(View.VISIBLE);
                     txtSchemeName.setVisibility(View.VISIBLE);
                 }
                 else{
                	 inputSchemeOthers.setVisibility(View.GONE);
                     txtSchemeName.setVisibility(View.GONE);
                 }
                
             }		
             @Override
             public void onNothingSelected(AdapterView<?> parentView) {
             }		
        });
        // Add Listener to show the Others scheme field End
        //
		// Add Listener to populate Bloack
        spinner1.setOnItemSelectedListener(new OnItemSelectedListener() {
             @Override
             public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                 Dist = parentView.getItemAtPosition(position).toString();
                 Log.e("Dist Sel",Dist);
                 // Each level replaces the adapter of the next spinner. Its new selection then
                 // fires that spinner's listener, so one change flows down to the village list.
                 loadBlockData(Dist);
             }		
             @Override
             public void onNothingSelected(AdapterView<?> parentView) {
             }		
        });	
        // Add Listener to populate Bloack End		
		// Add Listener to populate Panchayat
        spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {
             @Override
             public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                 Block = parentView.getItemAtPosition(position).toString();
                 // This uses Dist from the district listener, so districts must be selected before
                 // blocks.
                 loadPanchData(Dist,Block);
             }		
             @Override
             public void onNothingSelected(AdapterView<?> parentView) {
             }		
        });
			// Add Listener to populate Panchayat End
        //Add Listener to populate Village 
        spinner3.setOnItemSelectedListener(new OnItemSelectedListener() {
             @Override
             public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                 Panch = parentView.getItemAtPosition(position).toString();
                 loadVillData(Dist,Block,Panch);
             }		
             @Override
             public void onNothingSelected(AdapterView<?> parentView) {
             }		
        });
			// Add Listener to populate Village End
			
        spinner4.setOnItemSelectedListener(new OnItemSelectedListener() {
             @Override
             public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            	 // PSel and VSel are set only here. The save step reads them as the panchayat and
            	 // village names.
            	 PSel = spinner3.getSelectedItem().toString();
 		        VSel = spinner4.getSelectedItem().toString();
             }		
             @Override
             public void onNothingSelected(AdapterView<?> parentView) {
             }		
        });	
        	// Save Button Click Event
            btnCreateProduct.setOnClickListener(new View.OnClickListener() {
             public void onClick(View arg0) {
            	 // Only the length is checked. Any 6 characters pass.
            	 if( inputPin.length() != 6 )  
            	 {  
            		 SaveRec = "0";
            		 inputPin.setError( "PinCode Must be of 06 Characters" );  
            		 return;
            	 }
            	 else
            	 {
            		 SaveRec = "1";
            	 }
            	 if(SaveRec == "1")
            	 {
            		 new CreateNewProduct().execute();
            	 }
            	 else
            	 {
            		 showAlertDialog(regSample.this, "Error Found While Saving", "Please Check All Entries -  Specially Pincode, Check & Correct Errors", false);
            	 }
             }
         });
            
            // Clear Button Event
        btnClearScreen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
            	//Close Current Screen and Go back to menu
        		  Intent i = new Intent(getApplicationContext(),MainActivity.class);
        		  // Clear all the Activities from Stack and Start new one.
        		  i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		  MainActivity.StartTimer();
	        	  startActivity(i);
	        	  // Closing this screen
	        	  finish();
                         
            }
        });
    }
   
	 /**
	  * Fills the district spinner. Its selection drives the block, panchayat and village lists.
	  */
	 private void loadSpinnerData() 
	 {
	        //Here you add the dist names to the array
		  Log.e("Spinner","Dist Called");
	        DatabaseHandler db = new DatabaseHandler(getApplicationContext());

	        // Spinner Drop down elements
	        List<String> lables = db.getAllDist();

	        // Creating adapter for spinner
	        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
	 
	        // Drop down layout style - list view with radio button
	        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 
	        // attaching data adapter to spinner
	        spinner1.setAdapter(dataAdapter);
	 }
	 
	 private void loadBlockData(String Dist){
		 Log.e("Spinner","Block Called");
	        //Here you add the block names to the array
	        DatabaseHandler db1 = new DatabaseHandler(getApplicationContext());
	        List<String> lables1 = db1.getAllBlock(Dist);
	        // Creating adapter for spinner
	        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables1);
	 
	        // Drop down layout style - list view with radio button
	        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 
	        // attaching data adapter to spinner
	        spinner2.setAdapter(dataAdapter1);
	 }
	 private void loadPanchData(String Dist,String Block){
	        DatabaseHandler db1 = new DatabaseHandler(getApplicationContext());
	        List<String> lables1 = db1.getAllPancVill(Dist,Block);
	        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables1);
	        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        spinner3.setAdapter(dataAdapter1);
	        Log.e("Spinner","Panch Updated");
	 }
	 
	 private void loadVillData(String Dist,String Block,String Panch){
	        DatabaseHandler db2 = new DatabaseHandler(getApplicationContext());
	        List<String> lables2 = db2.getAllVill(Dist,Block,Panch);
	        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables2);
	        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        spinner4.setAdapter(dataAdapter2);
	        Log.e("Spinner","Vill Updated");
	 }
	 /**
	  * Turns the selected names into codes and reads the current test count. getPanCodes must
	  * return at least three colon-separated fields, for example "10:205:3001" gives Distcd "10",
	  * Blkcd "205", Pancd "3001". getVillCodes must have the village code in its third field.
	  * Fewer fields throw ArrayIndexOutOfBoundsException.
	  */
	 private void FindAddCodes(String Dist,
			 String Block,
			 String Panc,
			 String Vill){
    	DatabaseHandler db = new DatabaseHandler(getApplicationContext());
    	//
    	String rAddCodes1 = db.getPanCodes(Dist, Block, Panc);
        Log.e("Response - Rec",rAddCodes1);
        // Response splitting
        String[] arr = rAddCodes1.split(":");
        //
      	   Distcd = arr[0];
      	   Blkcd = arr[1];
      	   Pancd = arr[2];
      	   Log.e("Receive DBP", ""+Distcd+", "+Blkcd+", "+Pancd);
      String rAddCodes2 = db.getVillCodes(Dist, Block, Vill);
      Log.e("Response - Rec",rAddCodes2);
    	 // Response splitting
       String[] arr1 = rAddCodes2.split(":");
       //
       Vilcd = arr1[2];
       Testcnt = db.getTestId(Distcd, Blkcd, Vilcd);
       Log.e("Test Code", Testcnt);
    } // Address Codes function   
    /**
     * Looks up the grid number for the current location and checks how often it was sampled
     * */
         class LoadGrid extends AsyncTask<String, String, String> {
         /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
        super.onPreExecute();
        // Both tasks share this field, and each one replaces it.
        pDialog = new ProgressDialog(regSample.this);
        pDialog.setMessage("Loading Grid Details. Please wait...");
        pDialog.setIndeterminate(false);
        // Not cancelable, so the user cannot get past the grid check while it runs.
        pDialog.setCancelable(false);
        pDialog.show();
        //
        String lt = inputLat.getText().toString();
		String lg = inputLong.getText().toString();
		String gno = dbMaster.getGridNumber(lt, lg);
		
		// The grid value is read by position. Characters 0–7 are the grid id, character 8 is "-"
		// when the grid already has samples, and the rest is the count of its records. A value
		// shorter than 9 characters goes into the test id unchanged. A longer one without "-" at
		// position 8 leaves the test id as it was.
		if(gno.length() >= 9)
		{
			String ngd = gno.substring(0, 8);
			String nt=gno.substring(8, 9);
			Log.e("Grid Returned",""+gno+" *** "+nt+" *** "+ngd);
			if(nt.equals("-"))
			{
				String rct=gno.substring(9);
				// rct is the whole count. Anything but digits throws NumberFormatException.
				if(Integer.valueOf(rct) >= 20)
				{
				    Toast.makeText(getApplicationContext(), "This Grid Has Already Been Sampled with "+rct+" Records. Move to Another Location & Try Again!!!!" ,Toast.LENGTH_LONG).show();
				    inputTestid.setText("");
					Intent ma = new Intent(getApplicationContext(),MainActivity.class);
					  // Clear all the Activities from Stack and Start new one.
					ma.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(ma);
		        	// Closing this screen
					finish();
				}
				else
				{
					// The count is reported one higher, because this sample adds to it. For
					// example rct "3" reads "This is 4 ...".
					Log.e("Grid :","This is "+(Integer.valueOf(rct)+1)+" Soil Sample Registration in Same Grid.");
					showAlertDialog(regSample.this, "Please Note", "This is "+(Integer.valueOf(rct)+1)+" Soil Sample Registration in Same Grid.", true);
					// Only the 8-character grid id is kept, not the count suffix.
					inputTestid.setText(ngd);
				}
			}
		}
		else
		{
			inputTestid.setText(gno);
		}        
        }
        /**
         * The lookup is done in onPreExecute. This returns a fixed value that onPostExecute
         * ignores.
         */
        protected String doInBackground(String... args) 
        {
               
		 		return "1";
        }
		/**
		* After completing background task Dismiss the progress dialog
		* **/
		protected void onPostExecute(String file_url) 
		{
		        // dismiss the dialog once got all details
		        pDialog.dismiss();
		        runOnUiThread(new Runnable() {
		                public void run() {
                        }
		        });               
        }
    }
        /* Async task class to register the soil sample in the local database */
        
        class CreateNewProduct extends AsyncTask<String, String, String> {
        	        /**
        	         * Before starting background thread Show Progress Dialog
        	         * */
        	        @Override
        	        protected void onPreExecute() {
        	            super.onPreExecute();
        	            pDialog = new ProgressDialog(regSample.this);
        	            pDialog.setMessage("Registering Soil Sample..");
        	            pDialog.setIndeterminate(false);
        	            pDialog.setCancelable(true);
        	            pDialog.show();
        	        }
        	        /**
        	         * Saving the sample record
        	         * */
        	        protected String doInBackground(String... args) {
        	        	Log.e("My Msg","Passing Values");
        	        	// This must run first. It sets Distcd, Blkcd, Pancd, Vilcd and Testcnt,
        	        	// which the steps below read.
        	        	FindAddCodes(Dist, Block, PSel, VSel ); //Fetching Codes 
        		        String gid = inputTestid.getText().toString();
        		        String latr = inputLat.getText().toString();
        		        String longr = inputLong.getText().toString();
        		        String ftype = spinnerst.getSelectedItem().toString();
            			String ltype = spinnerLand.getSelectedItem().toString();
            			String SchNm = spinnerScheme.getSelectedItem().toString();
            			Log.e("My Msg P:B:P:V", ""+Distcd+", "+Blkcd+", "+Pancd+", "+Vilcd);
            			// Entering Pincode
            			String spincd = inputPin.getText().toString();
            			// Entering Pincode END
            			int vc = Integer.parseInt(Vilcd);
            			int bc = Integer.parseInt(Blkcd);
            			String tvname ;
            			Log.e("V Code :",""+Vilcd);
            			// Fall back to block or district code when no village code is set
            			if(vc <= 1)
            			{
            				// A code of 1 or below counts as absent. With no village and no block
            				// the id uses the district code plus "000", for example Distcd "10"
            				// gives "10000". With no village but block "205" it gives "2050".
            				if(bc <= 1)
            				{
            					tvname = Distcd+"000";                				
            				}
            				else{
            					tvname = Blkcd+"0";
            				}
            			}
            			else
            			{
            				tvname = Vilcd;
            			}
            			
            			// These labels must match the spinner entries exactly to be stored as
            			// short codes. Any other label is stored as shown.
            			if(ltype.equals("Old alluvium Light Textured"))
            			{
            				ltype = "OALT";
            			}
            			else if(ltype.equals("Recent alluvium Non Calcareous Non Saline")){
            				ltype = "RANCNS";
            				
            			}
            			else if(ltype.equals("Old alluvium Heavy Textured")){
            				ltype = "OAHT";
            			}
            			else if(ltype.equals("Young alluvium Calcareous")){
            				ltype = "YAC";
            			}
            			Log.e("V Code",""+tvname);
            			// for DateTime Stamp Display
            		    // The same minute-resolution timestamp is written to both date columns of
            		    // the record.
            		    SimpleDateFormat edt = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
            		    String currdate =  edt.format(new Date());             		    
            		    //
            		    SimpleDateFormat edt1 = new SimpleDateFormat("yyMM");
					    String Testid =  edt1.format(new Date());
					    int in2 = Integer.parseInt(Testcnt);
					    Log.e("Test Cnt", Testcnt);
					    in2 = in2 + 1;
					    // The serial is the stored count plus one, zero-padded to three digits.
					    // For example yyMM, tvname "2050" and Testcnt "6" give "yyMM-2050-007". A
					    // serial above 999 matches no branch, so Testid stays just the yyMM
					    // prefix.
					    if(in2 <= 9 )
					    {
					    	Testid = Testid+"-"+tvname+"-00"+in2; 
					    }
					    else if(in2 <= 99)
					    {
					    	Testid = Testid+"-"+tvname+"-0"+in2;
					    }
					    else if(in2 <= 999)
					    {
					    	Testid = Testid+"-"+tvname+"-"+in2;
					    }
					    Log.e("Testid :", ""+Testid);
					    String cstat = "N";
        		        //Saving Details in Database
					    dbMaster.addRegM(gid, latr, longr, ftype, Distcd, Blkcd, Pancd, Vilcd, 
								Testid, currdate, mynumber, currdate,cstat,spincd,ltype,SchNm);
						Log.e("IN DB", "record added");
						// Maintaining Last Entry TimeStamp On Click of Master Save
	        			  SimpleDateFormat leTime = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
	        			  String LastEntryTime =  leTime.format(new Date()); 
	        	          dbMaster.setLastEntry(LastEntryTime);
	        			  GVariables.getInstance().setData("no");
	        			  //
						Log.e("IN DB", "record added");
                       Log.e("Details Saved", "Calling Farmer");
        				// The farmer screen continues this record. It needs the grid id, the test
        				// id, the user id and the scheme.
        				Intent i = new Intent(getApplicationContext(),regFarmer.class);
        				// Clear all the Activities from Stack and Start new one.
        				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        				i.putExtra("gid", gid) ;
        				i.putExtra("tid", Testid) ;
        				i.putExtra("mynum", mynumber) ;
        				i.putExtra("schNm", SchNm) ;
        				startActivity(i);
        				// Closing this screen
        				finish();
        	            return null;
        	        }
        	        /**
        	         * After completing background task Dismiss the progress dialog
        	         * **/
        	        protected void onPostExecute(String file_url) {
        	        	            // dismiss the dialog once done
        	            pDialog.dismiss();
        	            Toast.makeText(getApplicationContext(), "Registration Details Saved Successfully!", Toast.LENGTH_LONG).show();
        	        	            
        	        }               
        	    }
        
        /**
         * status picks the success or fail icon. OK only closes the dialog.
         */
        public void showAlertDialog(Context context, String title, String message, Boolean status) {
        	AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        	        // Set Dialog Title
        	alertDialog.setTitle(title);
        	        // Set Dialog Message
        	alertDialog.setMessage(message);
        	alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        	alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
        	            public void onClick(DialogInterface dialog, int which) {
        	            }
        	});
        	        // Showing Alert Message
        	alertDialog.show(); 
        }        
}
