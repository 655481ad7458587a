/*
 * Registers a farmer for a soil test. The screen shows the grid and test ids passed in by the
 * caller and collects the farmer's details from text fields and spinners. The save button first
 * checks that an image for the test exists locally, then runs CreateNewProduct, whose onPreExecute
 * validates the input on the UI thread, writes the record through DatabaseHandler.addRegD and
 * texts the farmer a status link built from the grid and test ids. onPostExecute then reports
 * success or failure from the shared SaveRec flag. Spinner listeners keep each chosen item in a
 * field that the save step reads later.
 */
package com.melnerel.mittibihar2627;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import mivemex.pst.R;

public class regFarmer extends Activity {
	
	// Progress Dialog
	private ProgressDialog pDialog;
 
	JSONParser jsonParser = new JSONParser();
	/**
	 * Text fields bound in onCreate; onPreExecute and sendSMS read their current text at save
	 * time.
	 */
	EditText inputGridid,inputTestid,inputFName,inputFFName,inputFNameH,inputFFNameH,inputKhata,inputKhasra,
	inputMobile,inputAdhar,inputFarmSize,inputLankMark,FarmerDBT,inputCowCount,inputBufCount,inputNFYears;
	Spinner FarmerSex,FarmerCast,spinner1,spinner2,spinner3,SpinnerMobWA,spinnerIdProff,spinnerCultType;
	Button btnCreateProduct,btnClearScreen,btnTakeImage;
	TextView TextViewIdCaption,TVCultType;
	TextView TVBufCount,TVCowCount,TVNFYears,TVNFCaption;
	/**
	 * Selected spinner texts, written by the item-selected listeners registered in onCreate and
	 * read by onPreExecute. SchemeName comes from the "schNm" extra and decides which extra fields
	 * are shown and required.
	 */
	String Rtype,FarmUnit,IrrType,MobWAStat,proof,CultType,SchemeName;
	
	/**
	 * Gender and category selections; the save checks reject any value shorter than two
	 * characters.
	 */
	String fSex,fCast,fDBTNo;
	private static final String TAG_SUCCESS = "success";
	private static String url_create_product = "http://registry.example/create_farmerN.php";
	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * Test and grid ids and a number taken from the launching intent's extras.
	 */
	String tid,gid,MyNumber;
	ConnectionDetector cd2;
	Boolean isInternetPresent = false;
	/**
	 * Local database used both for the image check before saving and for inserting the farmer
	 * record.
	 */
	DatabaseHandler db = new DatabaseHandler(this);
	/**
	 * Outcome flag shared by the task's two callbacks: "0" once any validation fails, "1" while
	 * every check so far has passed.
	 */
	String SaveRec="1";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Every view id looked up below must exist in this layout, or the later casts and calls
	    // fail.
	    setContentView(R.layout.farmer);
	    

	    
		cd2 = new ConnectionDetector(getApplicationContext());
	    	    
	    Log.e("My Msg","RegFarmer Started");
	    // Edit Text
	    inputGridid = (EditText) findViewById(R.id.inputGridId);
	    inputTestid = (EditText) findViewById(R.id.inputTestId);
	    inputFName = (EditText) findViewById(R.id.inputFarmer);
	    inputFFName = (EditText) findViewById(R.id.inputFather);
	    inputFNameH = (EditText) findViewById(R.id.inputFarmerH);
	    inputFFNameH = (EditText) findViewById(R.id.inputFatherH);
	    FarmerSex = (Spinner) findViewById(R.id.spinnerSex);
	    FarmerCast = (Spinner) findViewById(R.id.spinnerCast);
	    inputKhata = (EditText) findViewById(R.id.inputKhata);
	    inputKhasra = (EditText) findViewById(R.id.inputKhasra);
	    inputMobile = (EditText) findViewById(R.id.inputMobile);
	    spinner1 = (Spinner)findViewById(R.id.spinner1);	    
	    inputAdhar = (EditText) findViewById(R.id.inputAadhar);
	    inputLankMark = (EditText) findViewById(R.id.inputLandmark);
	    inputFarmSize = (EditText) findViewById(R.id.inputFarmsize);
	    spinner2 = (Spinner)findViewById(R.id.spinner2); 
		spinner3 = (Spinner)findViewById(R.id.spinner3);
		SpinnerMobWA = (Spinner)findViewById(R.id.spinnerPhoneType);
		FarmerDBT = (EditText) findViewById(R.id.inputDBTNo);
		spinnerIdProff = (Spinner) findViewById(R.id.spinnerIdProff);		
			
		TVCultType = (TextView) findViewById(R.id.TextViewCultType);
		TVCowCount = (TextView) findViewById(R.id.TextViewCowCount);
		TVBufCount = (TextView) findViewById(R.id.TextViewBufCount);
		TVNFYears = (TextView) findViewById(R.id.TextViewNFYears);
		TVNFCaption = (TextView) findViewById(R.id.TextViewNFCaption);
		
		TextViewIdCaption = (TextView) findViewById(R.id.TextViewIdCaption);
		
		spinnerCultType = (Spinner) findViewById(R.id.spinnerCultType);
		inputCowCount = (EditText) findViewById(R.id.inputCowCount);
		inputBufCount = (EditText) findViewById(R.id.inputBufCount);
		inputNFYears = (EditText) findViewById(R.id.inputNFYears);
		
		
		// Create button
	    Button btnCreateProduct = (Button) findViewById(R.id.btnCreateProduct);
	    Button btnClearScreen = (Button) findViewById(R.id.btnClearScreen);
	    Button btnTakeImage = (Button) findViewById(R.id.btnTakeImage);
	    
	       
	    // The ids are filled from the intent, so the fields are disabled to stop edits; the save
	    // path reads them back from these fields.
	    inputTestid.setEnabled(false);
	    inputGridid.setEnabled(false);
	    
	    Intent i = getIntent();
	    // Sample Getting data of "tid" and "gid" which are passed from previous activity.	    
	    tid = i.getExtras().getString("tid");	    
	    gid = i.getExtras().getString("gid");
	    MyNumber = i.getExtras().getString("mynum");
	    SchemeName = i.getExtras().getString("schNm");
	    
	    // An exact, case-sensitive match shows the nine natural-farming views; any other scheme
	    // hides them. The same comparison in onPreExecute makes those fields required only when
	    // they are visible.
	    if(SchemeName.equals("National Mission on Natural Farming")){
	    	TVCultType.setVisibility(View.VISIBLE);
	    	TVCowCount.setVisibility(View.VISIBLE);
	    	TVBufCount.setVisibility(View.VISIBLE);
	    	TVNFYears.setVisibility(View.VISIBLE);
	    	TVNFCaption.setVisibility(View.VISIBLE);
	    	spinnerCultType.setVisibility(View.VISIBLE);
	    	inputCowCount.setVisibility(View.VISIBLE);
	    	inputBufCount.setVisibility(View.VISIBLE);
	    	inputNFYears.setVisibility(View.VISIBLE);
	    }
	    else{
	    	TVCultType.setVisibility(View.GONE);
	    	TVCowCount.setVisibility(View.GONE);
	    	TVBufCount.setVisibility(View.GONE);
	    	TVNFYears.setVisibility(View.GONE);
	    	TVNFCaption.setVisibility(View.GONE);
	    	spinnerCultType.setVisibility(View.GONE);
	    	inputCowCount.setVisibility(View.GONE);
	    	inputBufCount.setVisibility(View.GONE);
	    	inputNFYears.setVisibility(View.GONE);
	    }
	    
	       
	    // Copies the received ids into the disabled fields; saving, the camera launch and the SMS
	    // link all use this text.
	    inputGridid.setText(gid);
	    inputTestid.setText(tid);
	    Log.e("Received",tid+" "+gid);

	    // Stores the display text of the chosen item, the same pattern used by each listener
	    // below.
	    spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {	    
	    	@Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {        
	    		Rtype = parentView.getItemAtPosition(position).toString();
	    	}
	    	@Override 
	    	public void onNothingSelected(AdapterView<?> parentView) {
	    	} 
	    });
	    
	    FarmerSex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {	    
	    	@Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {        
	    		fSex = parentView.getItemAtPosition(position).toString();
	    	}
	    	@Override 
	    	public void onNothingSelected(AdapterView<?> parentView) {
	    	} 
	    });	
	    
	    FarmerCast.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {	    
	    	@Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {        
	    		fCast = parentView.getItemAtPosition(position).toString();
	    	}
	    	@Override 
	    	public void onNothingSelected(AdapterView<?> parentView) {
	    	} 
	    });	
	    
	    spinnerCultType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {	    
	    	@Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {        
	    		CultType = parentView.getItemAtPosition(position).toString();
	    	}
	    	@Override 
	    	public void onNothingSelected(AdapterView<?> parentView) {
	    	} 
	    });	
	    
	    spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {	    
	    	@Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {        
	    		FarmUnit = parentView.getItemAtPosition(position).toString();
	    	}
	    	@Override 
	    	public void onNothingSelected(AdapterView<?> parentView) {
	    	} 
	    });
	    
	    spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {	    
	    	@Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {        
	    		IrrType = parentView.getItemAtPosition(position).toString();
	    	}
	    	@Override 
	    	public void onNothingSelected(AdapterView<?> parentView) {
	    	} 
	    });
	    SpinnerMobWA.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {	    
	    	@Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {        
	    		MobWAStat = parentView.getItemAtPosition(position).toString();
	    	}
	    	@Override 
	    	public void onNothingSelected(AdapterView<?> parentView) {
	    	} 
	    });
	    // Besides storing the choice, this listener swaps the caption above the id field. Only the
	    // exact text "Farmer Id" gives the national-id caption; any other item gives the Aadhar
	    // caption.
	    spinnerIdProff.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {	    
	    	@Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {        
	    		proof = parentView.getItemAtPosition(position).toString();
	    		Log.e("Id Card Selected",proof);
		   	    if(proof.equals("Farmer Id")){
		   	    	TextViewIdCaption.setText("Type 12 Digit National Id (without State Code");		   	    	
		   	    }
		   	    else{
		   	    	TextViewIdCaption.setText("Enter 12 Digit Aadhar Number");		   	    	
		   	    }
	    	}
	    	@Override 
	    	public void onNothingSelected(AdapterView<?> parentView) {
	    	} 
	    });

	    // button click event
	    btnCreateProduct.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// save the farmer's details only when an image exists for the test
				String TImgFileName = "IMG"+tid+".jpg";
				 // The image name is built from the test id, for example tid "57" gives
				 // "IMG57.jpg". Saving goes ahead only when CheckImageFile returns a count above
				 // zero; otherwise a toast explains that nothing was saved.
				 if (db.CheckImageFile(TImgFileName) >0){
					 // A new task object is created on each click because an AsyncTask instance
					 // can be executed only once.
					 new CreateNewProduct().execute();
				 }else{
					 Toast.makeText(getApplicationContext(),"Image for Selected Test Not Available/Taken, Can Not Save",Toast.LENGTH_LONG).show();
				 }							
			}
		});
	    
	    btnClearScreen.setOnClickListener(new View.OnClickListener() { 
			
			@Override
			public void onClick(View view) {
				// Go Back to Previous Screen
				 Intent i = new Intent(getApplicationContext(), MainActivity.class);
				   // CLEAR_TOP brings back an existing MainActivity and drops the activities above
				   // it; finish() then closes this screen.
				   i.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
				   startActivity(i);
			        finish();
			}
		});
	    
	    btnTakeImage.setOnClickListener(new View.OnClickListener() { 
			
			@Override
			public void onClick(View view) {
				Log.e("Image","Called Camera");
				Log.e("TestID Passed",inputTestid.getText().toString());
			        // Opens the camera screen with the test and grid ids and a tag naming this
			        // caller. This activity is not finished, so the user can come back to it.
			        Intent intent = new Intent(getApplicationContext(),TakeImages.class);
				    intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    intent.putExtra("CalledFrom","regFarmer");
				    intent.putExtra("TestId", inputTestid.getText().toString());
				    intent.putExtra("GridId", inputGridid.getText().toString());
				    startActivity(intent);
				    Log.e("Image","Finished Camera");
			}
		});
	  }

  /**
   * All the real work happens in onPreExecute on the UI thread. doInBackground only returns a
   * constant, and onPostExecute shows the result recorded in SaveRec.
   */
  class CreateNewProduct extends AsyncTask<String, String, String> {

		/**
		 * Shows the progress dialog, validates the input and saves the farmer's details
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Kept in the field pDialog so that onPostExecute can dismiss it.
			pDialog = new ProgressDialog(regFarmer.this);
			pDialog.setMessage("Registering Farmer Details..");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
			
			Log.e("My Msg","Passing Values");
			// Grabbing data from EditText Filelds
    	    final String gid	=	inputGridid.getText().toString();
	    	final String tid	=	inputTestid.getText().toString();
	    	final String fname	=	inputFName.getText().toString();
	    	final String ffname	=	inputFFName.getText().toString();
	    	final String fnameH	=	inputFNameH.getText().toString();
	    	final String ffnameH=	inputFFNameH.getText().toString();
	    	final String Khata	=	inputKhata.getText().toString();
	    	final String khasra	=	inputKhasra.getText().toString();
	    	final String Fmob	=	inputMobile.getText().toString();	    	
	    	final String faadhar=	inputAdhar.getText().toString();	  
	    	final String flandmark=	inputLankMark.getText().toString();
	    	final String farmsize=	inputFarmSize.getText().toString();	
	    	final String FDBT	=	FarmerDBT.getText().toString();
	    	final String CCount =	inputCowCount.getText().toString();
	    	final String BCount =	inputBufCount.getText().toString();
	    	final String NFYrs	=	inputNFYears.getText().toString();
	    	
	    	
	    	// Registration timestamp: two-digit day, short month name, four-digit year and 24-hour
	    	// time.
	    	SimpleDateFormat edt = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
	    	String currdate = edt.format(new Date());
	    	Log.e("Testid :",tid);
	    	// Status value stored with every new record.
	    	String cstat="N";
	    	
	    	Log.e("SaveRec",SaveRec);
	    	
	    	// Checks run in a fixed order. The first failure sets SaveRec to "0", marks the
	    	// offending view and returns, which skips the rest and the insert. The task still
	    	// continues, so onPostExecute shows the error dialog.
	    	if(SchemeName.equals("National Mission on Natural Farming")){
		    	// A selected item text shorter than two characters counts as no choice. The error
		    	// goes on the spinner's selected view, which is cast to TextView.
		    	if(CultType.length()<2)
		    	{ SaveRec = "0";
		    		((TextView)spinnerCultType.getSelectedView()).setError( "Select Cultivation Type" );	    		 
		    		return ;
		    	}else{ SaveRec = "1";}
		    	
		    	// Only emptiness is checked; any non-empty text, numeric or not, is stored as
		    	// typed.
		    	if(TextUtils.isEmpty(CCount))
		    	{ SaveRec = "0";
		    		inputCowCount.setError("Cow Count Must Be A Numeric Value or 0");
		    		return ;}else{ SaveRec = "1";}
		    	
		    	if(TextUtils.isEmpty(NFYrs))
		    	{ SaveRec = "0";
		    		inputNFYears.setError("Years of Natural Farming Must Be A Numeric Value or 0");
		    		return ;}else{ SaveRec = "1";}
		    	
		    	if(TextUtils.isEmpty(BCount))
		    	{ SaveRec = "0";
		    		inputBufCount.setError("Buffalo Count Must Be A Numeric Value or 0");
		    		return ;}else{ SaveRec = "1";}
	    	
	    	}
	    	
	    			    
	    	
	    	if(TextUtils.isEmpty(fname))
	    	{ SaveRec = "0";
	    		inputFName.setError("Farmer Name Canot Not Be Blank");
	    		return ;}else{ SaveRec = "1";}
	    	
	    	Log.e("SaveRec",SaveRec);
	    	
	    	if(TextUtils.isEmpty(Fmob))
	    	{ SaveRec = "0";
	    		inputMobile.setError("Farmer's Mobile Number Canot Not Be Blank");
	    		return ;}else{ SaveRec = "1";}
	    	
	    	if(TextUtils.isEmpty(farmsize))
	    	{ SaveRec = "0";
	    		inputFarmSize.setError("Farm Size (Available Area with Farmer) Canot Not Be Left Blank");
	    		return ;}else{ SaveRec = "1";}
	    	
	    	// The size is parsed as a float and must be below 99.9. For example, "12.5" passes,
	    	// while "99.9" and "150" are rejected.
	    	if(Float.parseFloat(farmsize)>=99.9)
	    	{ SaveRec = "0";
	    		inputFarmSize.setError("Farm Size (Available Area with Farmer) Canot Not Be More than 99.9");
	    		return ;}else{ SaveRec = "1";}
	    	
	    	
	    		    	
	    	// The length check runs first so that the two-character prefix read next always
	    	// exists.
	    	if(Fmob.length()!=10)
	    	{ SaveRec = "0";
	    		inputMobile.setError("Farmer's Mobile Number is Wrong");
	    		return ;}else{ SaveRec = "1";}	
	    	
	    	// The first two digits must be at least 60. For example, "9876543210" gives 98 and
	    	// passes, while "5123456789" gives 51 and is rejected.
	    	int YMob = Integer.parseInt(Fmob.substring(0, 2));	    	
	    	if(YMob<60){ SaveRec = "0";
	    		inputMobile.setError("Farmer's Mobile Number is Wrong");
	    		return ;}else{ SaveRec = "1";}   	
	    	
	    	// Input shorter than 12 characters is rejected.
	    	if(faadhar.length()<12)
	    	{ SaveRec = "0";
	    		inputAdhar.setError("Aadhar Number Must be atleast 12 Characters Long.");
	    		return ;}else{ SaveRec = "1";}
	    	
	    	// Gender, category and the WhatsApp status each follow the same two-character rule as
	    	// the cultivation type.
	    	if(fSex.length()<2)
	    	{ SaveRec = "0";
	    		((TextView)FarmerSex.getSelectedView()).setError( "Select Gender/Sex" );	    		 
	    		return ;
	    	}else{ SaveRec = "1";}
	    	
	    	if(fCast.length()<2)
	    	{ SaveRec = "0";
	    		((TextView)FarmerCast.getSelectedView()).setError( "Select Cast Category" );	    		 
	    		return ;
	    	}else{ SaveRec = "1";}
	    	
	    	
	    	
	    	if(MobWAStat.length()<2)
	    	{ SaveRec = "0";
	    		((TextView)SpinnerMobWA.getSelectedView()).setError( "Select WhatsApp Status for the given Mobile Number" );	    		 
	    		return ;
	    	}else{ SaveRec = "1";}
	    	
	    	Log.e("SaveRec",SaveRec);	
	    	Log.e("FSize - FUnit:",farmsize+" - "+FarmUnit);
	    	
	    	// Reached only when no earlier check returned, so SaveRec is "1" here.
	    	if(SaveRec=="1"){
	    		Log.e("Save Res","Saving");
	    	 // Inserting Data into Database
    		db.addRegD(gid,tid,fname,ffname,Fmob,Khata,khasra,Rtype,currdate,cstat,faadhar,flandmark,farmsize,FarmUnit,IrrType,proof,fnameH,ffnameH,fSex,fCast,FDBT,MobWAStat,CultType,CCount,BCount,NFYrs);
	    	// The SMS goes out after the insert. A sending failure is caught inside sendSMS and
	    	// leaves the stored record in place.
	    	sendSMS();
    		Toast.makeText(getApplicationContext(),"Farmer's Details Saved Successfully",Toast.LENGTH_LONG).show();
	    	}        	
		}

		/**
		 * No background work; always returns "1"
		 * */
		@Override
		protected String doInBackground(String... args) {
			// Constant result; onPostExecute ignores it and uses SaveRec instead.
			return "1";

		}

		@Override
		protected void onPostExecute(String file_url) {
			// dismiss the dialog once done
			pDialog.dismiss();
			// SaveRec holds the outcome left by onPreExecute, so this picks the success or the
			// correction-needed dialog.
			if(SaveRec=="1"){
				showAlertDialog(regFarmer.this, "Registration Process", "Farmer's Details Saved Successfully!", true);	
			}else{
				showAlertDialog(regFarmer.this, "Error Found While Saving", "Farmer's Details Can Not Be Saved, Check & Correct Errors", false);
			}
		}

	}
  /**
   * Texts the farmer a fixed Hindi confirmation followed by a status link whose TGr parameter is
   * "grid-test". For example, grid "G1" and test "57" give "TGr=G1-57".
   */
  protected void sendSMS(){
      // Seventy characters is the per-message limit for UCS-2 encoded text, which non-Latin
      // scripts such as this Hindi message require.
      int MAX_SMS_MESSAGE_LENGTH = 70;
      StringBuilder sb=new StringBuilder();
	    sb.append("http://registry.example/CSDet.php?TGr=");
	    sb.append(inputGridid.getText().toString()+"-"+inputTestid.getText().toString());
	    
	    
	      // Prefixes the country code to the ten digits already validated, for example
	      // "9876543210" becomes "+919876543210".
	      String SMS_Num1 = "+91"+inputMobile.getText().toString();
	      String message = "जांच के लिए आपके खेत की मिट्टी का सफलता पूर्वक पंजीकरण हो चुका है । आगे की प्रगति जानने अथवा मृदा स्वस्थ्य कार्ड देखने के लिए दिये गए लिंक को क्लिक करें :";
	      message+=sb.toString();	   
	      String SENT = "SMS_SENT";
          // The sent intent is passed only on the single-part branch; the multipart call passes
          // null for both intent lists.
          PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,
              new Intent(SENT), 0);
	     try{
	           SmsManager smsManager = SmsManager.getDefault();	           
	          // The Hindi text alone is longer than 70 characters, so this branch is the one
	          // taken. divideMessage splits the text into parts the network accepts.
	          if(message.length() > MAX_SMS_MESSAGE_LENGTH){
			      ArrayList<String> messageList = smsManager.divideMessage(message);
			      smsManager.sendMultipartTextMessage(SMS_Num1, null, messageList,
	                null, null);
			    }else {
	              smsManager.sendTextMessage(SMS_Num1, null, message, sentPI, null);
	          }	           
	  	   // Shown as soon as the send call returns without an exception; it does not confirm
	  	   // delivery.
	  	   Toast.makeText(getApplicationContext(), "SMS sent.",Toast.LENGTH_LONG).show();    
	  	   }catch (Exception e){
	             // Any exception from the SMS API ends here, so a sending failure never stops the
	             // save flow.
	             Toast.makeText(getApplicationContext(),"Sending SMS failed.",Toast.LENGTH_LONG).show();
	             e.printStackTrace();
	         }          
	    }
  
  // Alert Dialog Manager
  public void showAlertDialog(Context context, String title, String message, Boolean status) 
  {
           	// Builds a one-button dialog. The status flag only chooses between the success and the
           	// fail icon.
           	AlertDialog alertDialog = new AlertDialog.Builder(context).create();
           	alertDialog.setTitle(title);
           	alertDialog.setMessage(message);
           	
           	alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
           	
           	// Set OK Button
           	alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
   	        public void onClick(DialogInterface dialog, int which) {     	  }
           	});
           // Showing Alert Message
           alertDialog.show();	 
  }
  
  /**
   * Only writes a log line; it changes no field or view.
   */
  public void clearscreen(){
	  
	  Log.e("Init Screen","122");
  }

  
  
}
