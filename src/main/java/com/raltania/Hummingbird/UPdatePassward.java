/*
 * Lets the user change the password of the camera whose serial arrives in the launching intent. A
 * tap on the update button runs a two-step chain: the hashed old password is sent with flag "1" to
 * the camera's remote URL. Only when that reply has status "0" are the new-password fields checked
 * and the hashed new password sent with flag "0". enableUPdate brackets the whole chain: it shows
 * the loading dialog and disables the button at the start, and every exit path reverses both, so a
 * second tap cannot start an overlapping request.
 */
package com.raltania.Hummingbird;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltania.android.net.http.ResponseCallBack;
import com.raltania.family.general.GeneralInterfaceManager;
import com.raltania.family.general.IGeneral;
import com.raltania.family.response.code.ResponseStatus;
import com.raltania.family.utils.FamilyUtil;
import com.raltania.util.Contants;
import com.raltania.widget.ToastWidget;

public class UPdatePassward extends BaseActivity {

   private EditText old_passward;
   private EditText new_passward;
   private EditText re_new_passward;
   private TextView update_but;
   private ImageView pass_back;
   private IGeneral mIGeneral;
   /**
    * Serial read from the VideoActivity.IPC_SN extra; both requests build their target URL from it
    * through Contants.appRemoteUrl.
    */
   private String sn;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.password_update);
      mIGeneral = GeneralInterfaceManager.getInstance(getApplication());
      sn = getIntent().getStringExtra(VideoActivity.IPC_SN);
      old_passward = (EditText) findViewById(R.id.old_passward);
      new_passward = (EditText) findViewById(R.id.new_passward);
      re_new_passward = (EditText) findViewById(R.id.re_new_passward);
      update_but = (TextView) findViewById(R.id.update_but);
      pass_back = (ImageView) findViewById(R.id.pass_back);
      pass_back.setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View arg0) {
            finish();
         }
      });
      update_but.setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View arg0) {
            hideKeyboard();
            // Busy state is entered before any validation, so the empty-field branch below must
            // undo it with enableUPdate(false) or the button would stay disabled.
            enableUPdate(true);
            if (TextUtils.isEmpty(old_passward.getText().toString().trim())) {
               // An empty old-password field reuses the same mismatch message as a rejected old
               // password.
               ToastWidget.showBottom(UPdatePassward.this, getResources().getString(R.string.old_pass_nomatch));
               enableUPdate(false);
            }
            else {
               checkOldPassward(old_passward.getText().toString().trim());
            }
         }
      });
   }

   /**
    * Passing true means busy (dialog shown, button disabled); false cancels the dialog and
    * re-enables the button.
    */
   private void enableUPdate(boolean enable) {
      if (enable) {
         loadingDiaog.show();
         update_but.setEnabled(false);
      }
      else {
         loadingDiaog.cancel();
         update_but.setEnabled(true);
      }
   }
   /**
    * The plain old password is kept unhashed in the final parameter so updateNewPassward can
    * compare it with the new entry.
    */
   private void checkOldPassward(final String oldPassward) {
      // Both requests hash the same way: the text is first passed through Contants.getMPassward,
      // then digested with FamilyUtil.string2MD5.
      String passward = FamilyUtil.string2MD5(Contants.getMPassward(oldPassward));
      mIGeneral.updateIPcPassward(Contants.appRemoteUrl(sn), "1", passward, new ResponseCallBack<ResponseStatus>() {
         @Override
         public void onResponse(boolean success, ResponseStatus result) {
            // A transport failure, a null result or any status other than "0" all end busy state
            // with the same mismatch message; only "0" continues to the second step.
            if (success && result != null) {
               if (result.getStatusCode().equals("0")) {
                  updateNewPassward(oldPassward);
               }
               else {
                  enableUPdate(false);
                  ToastWidget.showBottom(UPdatePassward.this, getResources().getString(R.string.old_pass_nomatch));
               }
            }
            else {
               enableUPdate(false);
               ToastWidget.showBottom(UPdatePassward.this, getResources().getString(R.string.old_pass_nomatch));
            }
         }
      });
   }

   /**
    * Runs inside the first request's success callback while busy state is still on, so every early
    * exit must call enableUPdate(false).
    */
   private void updateNewPassward(final String oldPassward) {
      String newP = new_passward.getText().toString().trim();
      String renewP = re_new_passward.getText().toString().trim();
      // Fields are trimmed first, so input of only spaces counts as empty.
      if (TextUtils.isEmpty(newP) || TextUtils.isEmpty(renewP)) {
         ToastWidget.showBottom(UPdatePassward.this, getResources().getString(R.string.new_pass_nomatch));
         enableUPdate(false);
         return;
      }
      if (!newP.equals(renewP)) {
         ToastWidget.showBottom(this, getResources().getString(R.string.new_pass_nomatch));
         enableUPdate(false);
      }
      else if (oldPassward.equals(renewP)) {
         ToastWidget.showBottom(this, getResources().getString(R.string.new_old_nomatch));
         enableUPdate(false);
      }
      else {
         // Hashed from renewP, which equals newP at this point.
         String newPassward = FamilyUtil.string2MD5(Contants.getMPassward(renewP));
         mIGeneral.updateIPcPassward(Contants.appRemoteUrl(sn), "0", newPassward, new ResponseCallBack<ResponseStatus>() {
            @Override
            public void onResponse(boolean success, ResponseStatus result) {
               if (success && result != null) {
                  if (result.getStatusCode().equals("0")) {
                     // The success dialog finishes the activity when its button is pressed.
                     showUPdateSuccess(getResources().getString(R.string.update_pass_su));
                  }
                  else {
                     ToastWidget.showBottom(UPdatePassward.this, getResources().getString(R.string.update_pass_fa));
                  }
               }
               else {
                  ToastWidget.showBottom(UPdatePassward.this, getResources().getString(R.string.update_pass_fa));
               }
               // Runs after every outcome of the second request, so the button is always
               // re-enabled and all three fields are cleared, including after a failure.
               enableUPdate(false);
               old_passward.setText("");
               new_passward.setText("");
               re_new_passward.setText("");
            }
         });
      }
   }

   private void showUPdateSuccess(String content) {
      ToastWidget.showOneBTDialog(UPdatePassward.this, content, getResources().getString(R.string.ok), new ToastWidget.DialogClickCallBack() {
         @Override
         public void onClick() {
            finish();
         }
      });
   }

   private void hideKeyboard() {
      InputMethodManager mg = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      // Uses the decor view's window token, so the keyboard is hidden whichever field has focus.
      mg.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
   }

   @Override
   public void netWoarkStatus(boolean isConnect, int type) {
   }
}
