/*
 * Checks a username and password against the service's GetSchoolAndActiveModule method on a
 * background task. On success it saves them, with the school from the answer, in the Login
 * preferences, then replaces itself with Welcome. The click handler rejects empty fields before
 * any request is made. One progress dialog is shared by every task: it is shown before the request
 * and dismissed when the answer arrives.
 */
package com.torvotro.schoolmanagmentsystem;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen. It checks the username and password with the web service and stores them, with the
 * school that the service answers, in the "Login" preferences that Launcher and Welcome read.
 */
public class Login extends AppCompatActivity {
    EditText usernameEdit;
    EditText passwordEdit;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The dialog is created once here and reused by every LoginTask that a click starts.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait....");
        usernameEdit = (EditText) findViewById(R.id.username);
        passwordEdit = (EditText) findViewById(R.id.password);
        // Launcher hands on the username whose saved login was refused.
        usernameEdit.setText(getIntent().getStringExtra("username"));
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String username = usernameEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                // The username is checked first, so when both fields are empty only it gets an
                // error. An empty field sends nothing and shows no toast.
                if (username.isEmpty()) {
                    usernameEdit.setError("Enter the username");
                } else if (password.isEmpty()) {
                    passwordEdit.setError("Enter the password");
                } else {
                    // A new task is made on each click, because an AsyncTask instance can be
                    // executed only once.
                    new LoginTask(username, password).execute();
                }
            }
        });
    }

    /**
     * Holds the credentials it was started with, so the same values that were checked are the ones
     * stored on success.
     */
    public class LoginTask extends AsyncTask<Void, Void, String> {

        private final String username;
        private final String password;

        LoginTask(String username, String password) {
            this.username = username;
            this.password = password;
        }

        protected String doInBackground(Void... args) {
            // Runs off the main thread. The answer string is passed on to onPostExecute.
            return SoapService.login(username, password, "GetSchoolAndActiveModule", "DBWebService.asmx");
        }

        /**
         * An answer holds the school as [{"SchoolMasterID":..,"SchoolName":..}]; a refused login or a
         * failure gives "", which is no JSON.
         */
        @Override
        protected void onPostExecute(String schoolLoginResult) {
            // The dialog is dismissed before parsing, so it closes on both success and failure.
            progressDialog.dismiss();
            try {
                // An empty array also throws JSONException here, so it counts as a refused login
                // and nothing is stored.
                JSONObject school = new JSONArray(schoolLoginResult).getJSONObject(0);
                // commit() writes synchronously, so the preferences are saved before Welcome
                // starts and reads SchoolMasterID and SchoolName.
                getSharedPreferences("Login", Context.MODE_PRIVATE).edit()
                        .putString("username", username)
                        .putString("password", password)
                        .putString("SchoolMasterID", school.getString("SchoolMasterID"))
                        .putString("SchoolName", school.getString("SchoolName"))
                        .commit();
                startActivity(new Intent(Login.this, Welcome.class));
                // Finishing removes Login from the back stack, so leaving Welcome does not come
                // back here.
                finish();
            } catch (JSONException e) {
                Toast.makeText(Login.this, "Login failed: check the username and password", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
            // The user cannot dismiss the dialog while the request is running.
            progressDialog.setCancelable(false);
        }
    }
}
