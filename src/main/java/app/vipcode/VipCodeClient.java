/*
 * Sends check and activation requests for a VIP code to an HTTP endpoint and reports the outcomes
 * to registered VipCallback listeners. activate or check records the pending command and generates
 * three random session keys. It then builds a JSON request, AES-encrypts it, sends it as a GET on
 * an AsyncTask and starts a timeout timer. handleResponse decrypts the reply, drops it unless it
 * echoes the three session keys, and dispatches it by cmd to a handler. The handler cancels the
 * timer and notifies listeners. If the timer fires first, the task is cancelled and listeners get
 * code 2.
 */
package app.vipcode;

import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VipCodeClient {
    /**
     * Command awaiting a reply; cleared to empty once it is answered or times out, which keeps the
     * timeout from notifying twice.
     */
    private String pendingCommand;
    /**
     * Code from the latest request, handed back to listeners with every result.
     */
    private String vipCode;

    private String encryptKey;
    private String decryptKey;

    /**
     * Random values from the latest request; a reply must echo all three, so replies to an earlier
     * request are ignored.
     */
    private String sessionKey1 = "";
    private String sessionKey2 = "";
    private String sessionKey3 = "";

    /**
     * Built by resetTimer and started by sendRequest; it bounds how long a request may wait for a
     * reply.
     */
    private CountDownTimer timer;
    private ArrayList listeners = new ArrayList();
    private Context context;
    private RequestTask requestTask;

    public VipCodeClient(Context context) {

        this.context = context;

        //сборка ключа шифрования
        encryptKey = "";
        encryptKey+="";
        encryptKey+="";
        encryptKey+="";
        encryptKey+="79";
        encryptKey+="";
        encryptKey+="";

        //сборка ключа дешифрования
        decryptKey = "";
        decryptKey+="";
        decryptKey+="#)";
        decryptKey+="";
        decryptKey+="";
        decryptKey+="";
        decryptKey+="";
        decryptKey+="";

        // Builds the 20000 ms timeout timer that sendRequest starts for every request.
        resetTimer(20000);
    }

    private void sendRequest(String filename, String data) {
        try {
            // The payload is encrypted, Base64-encoded by AesCipher, then URL-encoded as UTF-8 so
            // it survives inside the query string.
            String url = "http://vipshop.example/vipshop/" + filename + "" + URLEncoder.encode(AesCipher.encrypt(encryptKey, data), "utf-8");
            VipClientProvider.log("", "" + data);
            VipClientProvider.log("", "url=" + url);
            requestTask = null;
            // A fresh task is needed because an AsyncTask instance can be executed only once.
            requestTask = new RequestTask();
            requestTask.execute(new String[]{url});
            timer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class RequestTask extends AsyncTask {

        /**
         * Reads the whole body line by line, joining the lines without separators. On a malformed
         * URL or an I/O error it returns an empty string, which then fails decryption or JSON
         * parsing downstream.
         */
        protected String fetchUrl(String... params) {
            try {
                URL url = new URL(params[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                conn.setRequestMethod("GET");
                conn.connect();
                InputStream inputStream = conn.getInputStream();

                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

                String line = "";
                String response = "";
                while ((line = reader.readLine()) != null) {
                    response += line;
                }

                int totalSize = conn.getContentLength();

                publishProgress(new Integer[]{0, totalSize});

                inputStream.close();

                return response;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected Object doInBackground(Object... params) {
            return fetchUrl((String[]) params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Object o) {
            // onPostExecute runs on the main thread, so handleResponse and every listener callback
            // run there too.
            deliverResult((String) o);
        }

        protected void deliverResult(String result) {
            super.onPostExecute(result);
            VipClientProvider.log("", "result=" + result);
            handleResponse(result);
        }
    }

    private void notifyCheckResult(int errorCode, String vipResult) {
        // Listeners are called in registration order; addListener only accepts VipCallback, so the
        // cast holds.
        for (VipCallback e : (ArrayList<VipCallback>) listeners) {
            e.onCheckResult(errorCode, vipResult);
        }
    }

    private void notifyActivateResult(int errorCode, String vipResult) {
        for (VipCallback e : (ArrayList<VipCallback>) listeners) {
            e.onActivateResult(errorCode, vipResult);
        }
    }

    /**
     * If decryption throws, text stays empty and new JSONObject("") throws JSONException. The
     * reply is then dropped silently, and the still-running timer later reports code 2.
     */
    private void handleResponse(String data) {
        String text = "";

        try {
            text = AesCipher.decrypt(decryptKey, data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        VipClientProvider.log("", "text=" + text);

        try {

            JSONObject jsonObject = new JSONObject(text);
            String cmd;

            if (jsonObject.has("cmd")) {
                cmd = jsonObject.getString("cmd");
            } else {
                cmd = null;
            }

            // A missing key defaults to empty, which never matches a generated key: String.valueOf
            // of an int is never empty. Such replies are therefore rejected.
            String key1;
            if (jsonObject.has("key1")) {
                key1 = jsonObject.getString("key1");
            } else {
                key1 = "";
            }

            String key2;
            if (jsonObject.has("key2")) {
                key2 = jsonObject.getString("key2");
            } else {
                key2 = "";
            }

            String key3;
            if (jsonObject.has("key3")) {
                key3 = jsonObject.getString("key3");
            } else {
                key3 = "";
            }

            // ignore responses that do not echo the session keys of the last request
            if (!(sessionKey1.equals(key1) && sessionKey2.equals(key2) && sessionKey3.equals(key3))) {
                return;
            }

            // A cmd other than these two triggers no notification, leaving the timer to report a
            // timeout.
            if (cmd.equals("checkVipCode")) {
                handleCheckResponse(text);
            } else if (cmd.equals("activateVipCode")) {
                handleActivateResponse(text);
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Re-parses the decrypted text. For example, {"error":5} yields code 5 and a reply without
     * error yields 0. The timer is cancelled before listeners are notified so this request cannot
     * also time out.
     */
    private void handleCheckResponse(String data) {
        int resultCode;

        try {
            JSONObject obj = new JSONObject(data);
            if (obj.has("error")) {
                resultCode = obj.getInt("error");
            } else {
                resultCode = 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Code 1 marks a reply that could not be parsed at this stage.
            resultCode = 1;
        }

        pendingCommand = "";

        timer.cancel();

        notifyCheckResult(resultCode, vipCode);
    }

    /**
     * Same flow as handleCheckResponse, but listeners receive onActivateResult.
     */
    private void handleActivateResponse(String data) {

        VipClientProvider.log("", data);

        int resultCode;

        try {
            JSONObject obj = new JSONObject(data);
            if (obj.has("error")) {
                resultCode = obj.getInt("error");
            } else {
                resultCode = 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultCode = 1;
        }
        pendingCommand = "";

        timer.cancel();

        notifyActivateResult(resultCode, vipCode);
    }

    private void generateSessionKeys() {
        // nextInt(999999999) returns 0 through 999999998, so each key is one to nine decimal
        // digits, drawn fresh per request.
        sessionKey1 = String.valueOf(new SecureRandom().nextInt(999999999));
        sessionKey2 = String.valueOf(new SecureRandom().nextInt(999999999));
        sessionKey3 = String.valueOf(new SecureRandom().nextInt(999999999));
    }

    public void addListener(VipCallback listener) {
        listeners.add(listener);
    }

    /**
     * Falls back to an empty id when ANDROID_ID is null, so the request JSON never contains the
     * text null.
     */
    public String getDeviceId() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "";
        }
        return androidId;
    }

    public void resetTimer(long n) {
        if (this.timer != null) {
            this.timer.cancel();
        }
        // Interval equals the duration, so only onFinish does work and onTick stays empty.
        this.timer = new CountDownTimer(n, n) {
            public void onFinish() {
                // Cancelling with cancel(true) makes AsyncTask skip onPostExecute, so a reply
                // arriving after the timeout is not delivered.
                if (requestTask != null) {
                    requestTask.cancel(true);
                    requestTask = null;
                }
                // Notifies only while a command is still pending; an answered request already
                // cleared it, so nobody hears twice.
                if (pendingCommand.equals("checkVipCode")) {
                    pendingCommand = "";
                    notifyCheckResult(2, vipCode);
                } else if (pendingCommand.equals("activateVipCode")) {
                    pendingCommand = "";
                    notifyActivateResult(2, vipCode);
                }
                this.cancel();
            }

            public void onTick(long millisUntilFinished) {
            }
        };
    }

    public void activate(String code, String version, String deviceInfo) {
        // Set before sending so that both the timeout and the reply handler know which callback to
        // use.
        pendingCommand = "activateVipCode";
        vipCode = code;

        generateSessionKeys();

        String data = "";

        // Produces
        // {"key1":k1,"cmd":"activateVipCode","ver":v,"key2":k2,"data":{"vip_code":c,"id_device":id,"info_device":info,"key3":k3}},
        // with key3 nested inside data while key1 and key2 stay top-level.
        data += "{\"key1\":\"" + sessionKey1 + "\",\"cmd\":\"activateVipCode\",\"ver\":\"" + version + "\",\"key2\":\"" +
                sessionKey2 + "\",\"data\":" + "{" + "\"vip_code\":\"" + code + "\",\"id_device\":\"" + this.getDeviceId() +
                "\",\"info_device\":\"" + deviceInfo + "\",\"key3\":\"" + sessionKey3 + "\"" + "}" + "}";

        this.sendRequest("vipshop.php", data);
    }

    /**
     * Identical to activate except that cmd is checkVipCode, so the reply reaches
     * handleCheckResponse and listeners get onCheckResult.
     */
    public void check(String code, String version, String deviceInfo) {
        pendingCommand = "checkVipCode";
        vipCode = code;

        generateSessionKeys();

        String data = "";

        data += "{\"key1\":\"" + sessionKey1 + "\",\"cmd\":\"checkVipCode\",\"ver\":\"" + version + "\",\"key2\":\"" +
                sessionKey2 + "\",\"data\":" + "{" + "\"vip_code\":\"" + code + "\",\"id_device\":\"" + this.getDeviceId() +
                "\",\"info_device\":\"" + deviceInfo + "\",\"key3\":\"" + sessionKey3 + "\"" + "}" + "}";

        this.sendRequest("vipshop.php", data);
    }
}
