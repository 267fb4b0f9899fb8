/*
 * Shows the camera's device information and drives a firmware upgrade through the cloud service.
 * On open it loads model, firmware version, ID, MAC and release date. The first tap on
 * check_update asks for the latest firmware; if that version compares newer, the button is
 * relabelled so the next tap starts the upgrade, making the label text the state that picks the
 * action. Once the upgrade request is accepted, a non-cancelable progress dialog is updated by
 * polling through the CheckCurrentVersion runnable on mHandler about every SEND_TIME milliseconds.
 * Polling ends when the device reports done or failed.
 */
package com.raltania.Hummingbird;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigInteger;

import com.raltania.android.net.http.ResponseCallBack;
import com.raltania.family.cloud.ipcdevice.IPcDeviceMananger;
import com.raltania.family.cloud.ipcdevice.IipcDevice;
import com.raltania.family.cloud.ipcdevice.model.FirmwareLatest;
import com.raltania.family.cloud.ipcdevice.model.ResponseStatus;
import com.raltania.family.general.GeneralInterfaceManager;
import com.raltania.family.general.IGeneral;
import com.raltania.family.model.DeviceInfo;
import com.raltania.family.model.UpdateFirmwareStatus;
import com.raltania.util.Contants;
import com.raltania.widget.ToastWidget;

public class UpgradeVersion extends BaseActivity implements View.OnClickListener {
   private IipcDevice mIipcDevice;
   private IGeneral mIGeneral;
   private TextView check_update;
   private TextView check_firmware;
   private TextView check_modle;
   private TextView check_uid;
   private TextView check_mac;
   private TextView check_date;
   private ImageView pass_back;
   private TextView new_firmware;
   private TextView new_date;
   private LinearLayout lin_find;
   private LinearLayout lin_firme;
   private LinearLayout lin_date;
   private CheckCurrentVersion mCheckCurrentVersion;
   private Handler mHandler = new Handler();
   private String sn;
   private TextView update_msg;
   private TextView update_time;
   private TextView ok;
   /**
    * Time the latest progress request was sent; polls are spaced SEND_TIME apart measured from
    * this send time, not from the reply.
    */
   private long CURRENT_SEND_TIME;
   private long SEND_TIME = 5000;
   /**
    * The three values of getUpdateSuccess checked in checkNewestVersion: "2" keeps polling, "1" is
    * failure, "0" is completion.
    */
   private static String UPDATE_DOING = "2";
   private static String UPDATE_OK = "0";
   private static String UPDATE_FAIL = "1";
   /**
    * Highest percentage shown so far; reset to 0 when polling starts and only ever raised, so the
    * display never moves backward.
    */
   private int pre = 0;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.version_update);
      sn = getIntent().getStringExtra(VideoActivity.IPC_SN);
      mIGeneral = GeneralInterfaceManager.getInstance(getApplication());
      mIipcDevice = IPcDeviceMananger.getInstance(getApplication());
      check_update = (TextView) findViewById(R.id.check_update);
      check_modle = (TextView) findViewById(R.id.check_modle);
      check_firmware = (TextView) findViewById(R.id.check_firmware);
      check_uid = (TextView) findViewById(R.id.check_uid);
      check_mac = (TextView) findViewById(R.id.check_mac);
      check_date = (TextView) findViewById(R.id.check_date);
      pass_back = (ImageView) findViewById(R.id.pass_back);
      check_update.setOnClickListener(this);
      pass_back.setOnClickListener(this);
      new_firmware = (TextView) findViewById(R.id.new_firmware);
      new_date = (TextView) findViewById(R.id.new_date);
      lin_find = (LinearLayout) findViewById(R.id.lin_find);
      lin_firme = (LinearLayout) findViewById(R.id.lin_firme);
      lin_date = (LinearLayout) findViewById(R.id.lin_date);
      mCheckCurrentVersion = new CheckCurrentVersion();
      inItAll();
   }

   private void inItAll() {
      // The dialog is cancelled in the callback on both success and failure.
      loadingDiaog.show();
      mIGeneral.getIPcDeviceInfro(sn, Contants.appRemoteUrl(sn), new ResponseCallBack<DeviceInfo>() {
         @Override
         public void onResponse(boolean success, DeviceInfo result) {
            if (success && result != null) {
               inItDeviceInfo(result);
            }
            else {
               ToastWidget.showBottom(UpgradeVersion.this, getResources().getString(R.string.no_find_version));
            }
            loadingDiaog.cancel();
         }
      });
   }

   private void inItDeviceInfo(DeviceInfo result) {
      check_modle.setText(result.getModel());// model
      check_firmware.setText(result.getFirmwareVersion());// Firmware Version
      check_uid.setText(result.getDeviceID());// uid
      check_mac.setText(result.getMacAddress());// mac
      check_date.setText(result.getFirmwareReleaseDate());// Firmware Released Date
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.pass_back:
            finish();
            break;
         case R.id.check_update:
            // Both versions are read back from the text views; new_firmware stays empty until a
            // latest-firmware check has succeeded.
            final String oldVersion = check_firmware.getText().toString();
            final String newVersion = new_firmware.getText().toString();
            String text = check_update.getText().toString().toString();
            // After a check has found a newer version the label equals firmware_update and a tap
            // starts the upgrade; any other label makes the tap run the check.
            if (text.equals(getResources().getText(R.string.firmware_update))) {
               int c = -1;
               // c stays -1 when either version is empty, so no upgrade can start without both.
               if (!TextUtils.isEmpty(oldVersion) && !TextUtils.isEmpty(newVersion)) {
                  c = compareVersion(newVersion, oldVersion);
               }
               if (c > 0) {
                  startUPdate(newVersion);
               }
            }
            else {
               // The listener is detached during the request so repeated taps cannot send parallel
               // checks; the callback reattaches it first.
               check_update.setOnClickListener(null);
               loadingDiaog.show();
               mIipcDevice.RequestLatestFirmwareUpdate(Contants.HTTP_CLOUD_URL, sn, new ResponseCallBack<FirmwareLatest>() {
                  @Override
                  public void onResponse(boolean success, FirmwareLatest result) {
                     loadingDiaog.cancel();
                     check_update.setOnClickListener(UpgradeVersion.this);
                     if (success) {
                        lin_find.setVisibility(View.VISIBLE);
                        lin_firme.setVisibility(View.VISIBLE);
                        lin_date.setVisibility(View.VISIBLE);
                        // This newVersion shadows the outer one and holds the version just
                        // returned.
                        String newVersion = result.getFirmwareVersion();
                        new_firmware.setText(result.getFirmwareVersion());
                        new_date.setText(result.getFirmwareReleasedDate());
                        int c = -1;
                        if (!TextUtils.isEmpty(oldVersion) && !TextUtils.isEmpty(newVersion)) {
                           c = compareVersion(newVersion, oldVersion);
                        }
                        if (c > 0) {
                           check_update.setText(getResources().getText(R.string.firmware_update));
                        }
                        else if (c == 0) {
                           ToastWidget.showBottom(UpgradeVersion.this, getResources().getString(R.string.is_new_version));
                        }
                        else {
                           ToastWidget.showBottom(UpgradeVersion.this, getResources().getString(R.string.no_new_version));
                        }
                     }
                     else {
                        // On failure the label goes back to check_update so the next tap repeats
                        // the check.
                        check_update.setText(getResources().getText(R.string.check_update));
                     }
                  }
               });
            }
            break;
      }
   }

   /**
    * The progress dialog is shown before the request; every callback branch either starts polling
    * or makes the OK button visible, since OK is the only way to close the non-cancelable dialog.
    */
   private void startUPdate(final String newVersion) {
      showUPdateProgress();
      mIipcDevice.RequestFirmwareUpdate(Contants.HTTP_CLOUD_URL, sn, newVersion, new ResponseCallBack<ResponseStatus>() {
         @Override
         public void onResponse(boolean success, ResponseStatus result) {
            if (success && result != null) {
               String code = result.getStatusCode();
               if (code.equals("0")) {
                  // Polling begins 2000 ms after the request is accepted, not immediately.
                  mHandler.postDelayed(new Runnable() {
                     @Override
                     public void run() {
                        updateProgressStarting();
                     }
                  }, 2000);
               }
               else if (code.equals("0x50020090")) {
                  isUPdatedoing(getResources().getString(R.string.update_doing));
               }
               else if (code.equals("13020041")) {
                  isUPdatedoing(getResources().getString(R.string.insert_sd));
               }
               else if (code.equals("13020040")) {
                  isUPdatedoing(getResources().getString(R.string.sdcard_full));
               }
               else if (code.equals("13020042")) {
                  isUPdatedoing(getResources().getString(R.string.sdcard_error));
               }
               else {
                  updateFail();
               }
            }
            else {
               updateFail();
            }
         }
      });
   }

   /**
    * Compares dot-separated versions part by part and returns negative, zero or positive like
    * compareTo. Missing parts count as "0", so "1.2" equals "1.2.0". All-digit parts are compared
    * as BigInteger, so "1.10" beats "1.9" because 10 > 9, and long digit runs cannot overflow. The
    * first differing part decides the result.
    */
   private static int compareVersion(String a, String b) {
      String[] x = a.split("[.]");
      String[] y = b.split("[.]");
      for (int i = 0; i < Math.max(x.length, y.length); i++) {
         String p = i < x.length ? x[i].trim() : "0";
         String q = i < y.length ? y[i].trim() : "0";
         int r;
         // If either part has a non-digit, text comparison ignoring case is used: "10" vs "9a"
         // compares '1' with '9' and gives negative.
         if (p.matches("\\d+") && q.matches("\\d+")) {
            r = new BigInteger(p).compareTo(new BigInteger(q));
         }
         else {
            r = p.compareToIgnoreCase(q);
         }
         if (r != 0) {
            return r;
         }
      }
      return 0;
   }

   private void showUPdateProgress() {
      showOnlineDialog();
   }

   /**
    * Stores the dialog's views in update_msg, update_time and ok, which the progress and failure
    * methods write to later, so those must not run before this. The dialog is not kept in a field;
    * only the OK button dismisses it.
    */
   private Dialog showOnlineDialog() {
      View v = LayoutInflater.from(this).inflate(R.layout.update_progress_view, null);
      update_time = (TextView) v.findViewById(R.id.update_time);
      update_msg = (TextView) v.findViewById(R.id.update_msg);
      update_msg.setText(getResources().getString(R.string.waiting_update));
      update_time.setVisibility(View.GONE);
      ok = (TextView) v.findViewById(R.id.text_ok);
      ok.setVisibility(View.GONE);
      final Dialog dialog = new Dialog(this, R.style.dialog);
      dialog.setContentView(v);
      dialog.setCancelable(false);
      ok.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View arg0) {
            dialog.dismiss();
         }
      });
      dialog.show();
      return dialog;
   }

   /**
    * pre is reset so a fresh upgrade starts its display at 0%.
    */
   private void updateProgressStarting() {
      pre = 0;
      update_msg.setText(getResources().getString(R.string.updating) + " " + pre + "%");
      mHandler.post(mCheckCurrentVersion);
   }

   private void updateFail() {
      ok.setVisibility(View.VISIBLE);
      update_msg.setText(getResources().getString(R.string.updat_fail));
   }

   private void isUPdatedoing(String content) {
      ok.setVisibility(View.VISIBLE);
      update_msg.setText(content);
   }

   /**
    * Any queued poll is removed before sending, so at most one is pending and each response
    * schedules at most one next poll.
    */
   private void checkNewestVersion() {
      CURRENT_SEND_TIME = System.currentTimeMillis();
      mHandler.removeCallbacks(mCheckCurrentVersion);
      mIipcDevice.RequestFirmwareUpdateProgress(Contants.HTTP_CLOUD_URL, sn, new ResponseCallBack<UpdateFirmwareStatus>() {
         @Override
         public void onResponse(boolean success, UpdateFirmwareStatus result) {
            // The reply can arrive after the activity is destroyed; returning here keeps it from
            // touching views or scheduling another poll.
            if (isDestroyed()) {
               return;
            }
            if (success && result != null) {
               if (result.getmResponseStatus().getStatusCode().equals("0")) {
                  String updateSuccess = result.getUpdateSuccess();
                  if (updateSuccess.equals(UPDATE_DOING)) {
                     int percentage = result.getDownlaodPercentage();
                     // A lower report is ignored for display: 40 arriving after 55 still shows
                     // 55%.
                     if (percentage >= pre) {
                        pre = percentage;
                        update_msg.setText(getResources().getString(R.string.updating) + " " + pre + "%");
                     }
                     // Elapsed time since the send. With SEND_TIME 5000, a reply after 1200 ms
                     // schedules the next poll in 3800 ms; a reply after 6000 ms posts it at once.
                     long shenYuTime = System.currentTimeMillis() - CURRENT_SEND_TIME;
                     if (shenYuTime < SEND_TIME) {
                        mHandler.postDelayed(mCheckCurrentVersion, SEND_TIME - shenYuTime);
                     }
                     else {
                        mHandler.post(mCheckCurrentVersion);
                     }
                  }
                  else if (updateSuccess.equals(UPDATE_FAIL)) {
                     fwUPdateFail();
                  }
                  else if (updateSuccess.equals(UPDATE_OK)) {
                     mHandler.removeCallbacks(mCheckCurrentVersion);
                     ok.setVisibility(View.VISIBLE);
                     update_msg.setText(getResources().getString(R.string.updat_completed));
                     // The message switches from updat_completed to camera_restart 1500 ms later.
                     mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                           update_msg.setText(getResources().getString(R.string.camera_restart));
                        }
                     }, 1500);
                  }
               }
               else {
                  fwUPdateFail();
               }
            }
            else {
               fwUPdateFail();
            }
         }
      });
   }

   private void fwUPdateFail() {
      mHandler.removeCallbacks(mCheckCurrentVersion);
      updateFail();
   }

   @Override
   protected void onDestroy() {
      // Removing the pending poll stops the handler from firing after destroy; requests already in
      // flight are handled by the isDestroyed check in the callback.
      if (mCheckCurrentVersion != null) {
         mHandler.removeCallbacks(mCheckCurrentVersion);
      }
      super.onDestroy();
   }

   private class CheckCurrentVersion implements Runnable {
      @Override
      public void run() {
         checkNewestVersion();
      }
   }

   @Override
   public void netWoarkStatus(boolean isConnect, int type) {
   }
}
