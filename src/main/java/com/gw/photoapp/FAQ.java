/*
 * Shows a fixed FAQ page in a WebView beneath a custom title bar, and closes the screen when
 * either of two views is tapped. The custom-title feature is requested before the layout is set,
 * and the title layout is applied only after setContentView.
 */
package com.gw.photoapp;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

public class FAQ extends  Activity {
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, otherwise Android throws at
		// runtime.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.faq);

		// Installing the title layout only works once the content view exists and the feature was
		// requested above.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.newtitlebarfaq);
		
		WebView textContent=(WebView)findViewById(R.id.textContent);
		// Colouring the WebView itself keeps the area around short content the same shade.
		textContent.setBackgroundColor(Color.parseColor("#e6e9ee"));
	
        textContent.setVerticalScrollBarEnabled(true);
        
		// The whole page is built as a single HTML string and loaded at once, so editing FAQ text
		// means editing these literals.
		String mystr="<html><body 'bgcolor=#cdd0d9'>";
		mystr+="<p align=\"justify\">";
		mystr+="<u>How Do I Start Printing Photos?</u>";
		mystr+="</p>1.\tFrom the Main page, tap or click Photo Printing Button below the banner slides.";
		mystr+="<br>2.\tTap or Click Edit and Print.";
		mystr+="<br>3.\tTap or Click Pick From Gallery (Multiple) at the bottom side";
		mystr+="<br>4.\tClick and Select the photos then Click OK button";
		mystr+="<br>5.\tEdit your selected photos then save(Optional)";
		mystr+="<br>6.\tTap or Click the add to cart button";
		mystr+="<br>7.\tTap or Click checkout button at cart page";
		mystr+="<br>8.\tConfirm the payment details and click confirm";
		mystr+="<br>9.\tScan the QR code with the QR code scanner";
		mystr+="<br>10.\tEnjoy your Photos";
		
		mystr+="<br><br><u>What is the Photo Size?</u>";
		mystr+="<br>Currently, we only support 4R size as photo printings";
		
		mystr+="<br><br><u>Shipping and Delivery</u>";
		mystr+="<br>Print and Collect your photo at our Fun Centers below,";

		mystr+="<br><br><u>Where can I collect the Photos?</u>";
		mystr+="<br>Print and Collect your photo at our Fun Centers below,";
		
		// Each centre appears as an underlined heading followed by its address line.
		mystr+="<br><br><u>Harbour Fun Centre</u>";
		mystr+="<br>Room 1, 1/F Sample Commercial Building, No. 1 Example Street, Harbour District";
		
		mystr+="<br><br><u>Hillside Fun Centre</u>";
		
		mystr+="<br>G/F, No. 2 Sample Building, Example Path, Hillside District";

		
		mystr+="<br><br><u>Riverside Fun Centre</u>";
		
		mystr+="<br>1/F, Sample Centre, 3 Example Road, Riverside District";

		mystr+="<br><br><u>What If I accidently close the QR code without printing?</u>";
		mystr+="<br>No worries, we are still able to print your photos based on your order number if you have accidently closed the QR code by following instruction,";
		mystr+="<br>1.\tClick My Account in Left Menu";
		mystr+="<br>2.\tClick Order History";
		mystr+="<br>3.\tGo to the Fun Centers and enter the order number into computer";
		mystr+="<br>4.\tPhotos will start printing";
		
		mystr+="</p</body></html>";
		textContent.loadDataWithBaseURL(null, mystr, "text/html", "utf-8", null); // loadData would end the page at the first '#'
		
		// Both the header's left button and textView1 just finish this activity, which returns to
		// whichever screen opened it.
		findViewById(R.id.header_left_btn).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}

		});
		findViewById(R.id.textView1).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}

		});
	}

}
