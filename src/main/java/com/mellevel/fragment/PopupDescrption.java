package com.mellevel.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PopupDescrption {

	
	   public void showAlertDialog(Context context, String title, String message) {
	        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
	        alertDialog.setTitle(title);
	        
	        WebView webView = new WebView(context);
	        
	        if(message.startsWith("http://")){
	        	webView.setWebViewClient(new MyWebViewClient());
		        WebSettings settings = webView.getSettings();
		        settings.setJavaScriptEnabled(true);
		        
		        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		        webView.getSettings().setLoadWithOverviewMode(true);
		        webView.getSettings().setUseWideViewPort(true);
		        
		        webView.loadUrl(message);
		        webView.requestFocus();
	        }else{
	        	 // Single-column layout wraps the text to the dialog's width.
	        	 webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	        	 
	             webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	             webView.getSettings().setDefaultTextEncodingName("utf-8");
	        	 if(message.length()>0){
	        		 // The message is inserted as markup, so any tags in it are rendered as HTML.
	        		 webView.loadDataWithBaseURL(null,"<div style=\"font-family:Times New Roman;\">" + message
	  	                   + "</div>", "text/html","utf-8",null);
	        	 }else{
	        		 webView.loadDataWithBaseURL(null,"Description pas disponible pour l'instant", "text/html","utf-8",null);

	        	 }
	        }

	        
	       alertDialog.setView(webView);
	        alertDialog.setPositiveButton("Ok", null);
	        alertDialog.show();
	    }
	
	private class MyWebViewClient extends WebViewClient{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps clicked links inside the dialog's
			// WebView.
			view.loadUrl(url);
			
			return true;
			
		}

	}
}
