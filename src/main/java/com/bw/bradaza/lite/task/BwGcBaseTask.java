/*
 * Base AsyncTask for SDK calls: subclasses do their work in performTask on a background thread and
 * react in onTaskFinished on the UI thread, while this class drives an optional spinner dialog.
 * The dialog exists only when ui is true and the context is a non-finishing Activity at
 * construction, and every later hook rechecks that before touching it. An exception from
 * performTask becomes the result "-1", so a failure reaches onTaskFinished as that code rather
 * than as an exception.
 */
package com.bw.bradaza.lite.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.bw.bradaza.lite.GcSdkLite;
import com.bw.bradaza.util.LogUtil;

public abstract class BwGcBaseTask extends AsyncTask<String, String, String> {
	protected ProgressDialog mProgressDialog ;
	protected Context mContext;
	protected boolean mUi;
	public BwGcBaseTask(Context context,boolean ui){
		mContext=context;
		mUi=ui;
		
		try {
			if(mUi&&isActivityRuning()){
				mProgressDialog = new ProgressDialog(mContext);
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mProgressDialog.setCancelable(false);
			}
		} catch (Exception e) {
			LogUtil.i("new ProgressDialog error");
		}
	}
	
	/**
	 * A Context that is not an Activity fails the cast and yields false, so non-Activity callers
	 * never get a dialog.
	 */
	private boolean isActivityRuning(){
		boolean b=false;
		try{
			Activity a=(Activity)mContext;
			b=!a.isFinishing();
		}
		catch (Exception e) {
			LogUtil.e("mContext is not a Activity");
		}
		return b;
	}
	
	protected abstract String performTask(String... params);
	
	@Override
	protected String doInBackground(String... params) {
		String res = null;
		
		try {
			res=performTask(params); 
		} catch (Exception e) {
			e.printStackTrace();
			res = String.valueOf(-1);
		}
		
		return res;
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		try {
			if(mUi&&isActivityRuning()){
				mProgressDialog.dismiss();
			}
		} catch (Exception e) {
			LogUtil.i("onCancelled mProgressDialog.dismiss() error");
		}
	}
	
	protected void onTaskFinished(String result){
		
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// onTaskFinished runs in its own try so that a listener exception still lets the dialog be
		// dismissed below.
		try{
			onTaskFinished(result);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		try {
			if(mUi&&isActivityRuning()){
				mProgressDialog.dismiss();
			}
		} catch (Exception e) {
			LogUtil.i("onPostExecute mProgressDialog.dismiss() error");
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			if(mUi&&isActivityRuning()){
				mProgressDialog.setMessage(GcSdkLite.getInstance().getTaskText());
				mProgressDialog.show();
			}
		} catch (Exception e) {
			LogUtil.i("mProgressDialog.setMessage error");
		}
	}
	
	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		try {
			if(mUi){
				if(values!=null&&values.length>0&&isActivityRuning()){
					mProgressDialog.setMessage(values[0]);
				}
			}
		} catch (Exception e) {
			LogUtil.i("mProgressDialog.setMessage(values[0]) error");
		}
	}
}
