/*
 * Decides at startup where the app goes next. LoginTask checks the credentials stored in the
 * "Login" preferences against the web service. It opens Welcome on a non-empty reply and Login
 * otherwise. With no stored username or password, the Login screen opens at once and this activity
 * finishes. A progress dialog that can't be cancelled covers the check.
 */
package com.torvotro.schoolmanagmentsystem;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Launcher extends AppCompatActivity {
    String username;

    String password;
    private ProgressDialog progressDialog;
    private String schoolMasterId=null;
    private LoginTask loginTask = null;
    private String schoolData = null;

    /**
     * Reads the stored pair only while username is still null, which holds on the first call from
     * onCreate; both values must be non-null before the service is tried.
     */
    private void checkLogin(){
        if(username== null) {
            SharedPreferences pref = getSharedPreferences("Login", Context.MODE_PRIVATE);
            username = pref.getString("username", null);
            password = pref.getString("password", null);
        }
            if(username!=null&&password!=null){
                loginTask = new LoginTask(username,password);
                loginTask.execute();
            }
            else{
                startActivity(new Intent(this,Login.class));
                finish();
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait....");
        getSupportActionBar().hide();
        SharedPreferences pref = getSharedPreferences("Login", Context.MODE_PRIVATE);
        // The stored school id is carried unchanged into the saved preferences and into the
        // intents the task builds; it may be null.
        schoolMasterId = pref.getString("SchoolMasterID", null);
checkLogin();
    }

    public class LoginTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * The task's own copies of the credentials handed in by checkLogin, shadowing the activity
         * fields.
         */
        private final String username;
        private final String password;

        LoginTask(String username, String password) {
            this.username = username;
            this.password = password;
        }

        /**
         * Checks the stored credentials with the web service and opens
         * the welcome screen, or the login screen if that fails.
         */
        protected Boolean attemptLogin(Void... arg0) {
            try {
                // Holds the startup screen for two seconds before the network call; if
                // interrupted, the task returns false without opening any screen.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                return false;
            }

            String schoolLoginResult = SoapService.login(username,
                    password, "GetSchoolAndActiveModule", "DBWebService.asmx");
            // Any non-empty reply counts as success, and the reply text is kept in schoolData.
            if(schoolLoginResult!=null&&!schoolLoginResult.equals("")) {
                schoolData = schoolLoginResult;
                // Writing the pair back keeps it for the next launch; commit writes synchronously
                // on this worker thread.
                SharedPreferences.Editor editor = getSharedPreferences("Login",
                        Context.MODE_PRIVATE).edit();
                editor.putString("username", username);
                editor.putString("password", password);
                editor.putString("SchoolMasterID",schoolMasterId);
                editor.commit();
                progressDialog.dismiss();
                Intent intent = new Intent(Launcher.this, Welcome.class);
                intent.putExtra("SchoolMasterID", schoolMasterId);
                intent.putExtra("username", username);
                startActivity(intent);
            }else{
                Intent intent = new Intent(Launcher.this, Login.class);
                intent.putExtra("SchoolMasterID", schoolMasterId);
                intent.putExtra("username", username);
                startActivity(intent);
                // Only the failure path finishes this activity.
                finish();
            }
            return true;
        }

        /**
         * Update UI following login processing.
         */
        protected void finishLogin(Boolean result) {


            loginTask = null;
            progressDialog.dismiss();

        }

        protected Boolean doInBackground(Void... args) {
            return attemptLogin(args);
        }

        @Override
        protected void onCancelled() {
            loginTask = null;
        }

        @Override
        protected void onPostExecute(final Boolean success) {

            finishLogin(success);
        }

        /**
         * Pre-execution display of progress dialog.
         */
        @Override
        protected void onPreExecute() {
            // Display progress dialog while updates are processed.
            progressDialog.show();
            // Stops the back button from dismissing the dialog during the check.
            progressDialog.setCancelable(false);
            super.onPreExecute();
        }

    }




}
