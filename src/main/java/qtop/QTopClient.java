package qtop;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

public class QTopClient {
    private final String baseUrl = "http://game-server.example/qtop/";
    private final String getQTopCommand = "getQTop";
    private final String setQLikeCommand = "setQLike";
    private final String setQDislikeCommand = "setQDislike";
    private final String qtopScriptName = "game_qtop.php";
    private final String likeScriptName = "game_qtop.php";
    private final String dislikeScriptName = "game_qtop.php";
    private ArrayList listeners = new ArrayList();
    private Context context;
    private String encryptKey;
    private String decryptKey;
    private String data;

    class RequestTask extends AsyncTask {
        // the command and the question of this request, for its answer
        private final String command;
        private final String question = data;

        RequestTask(String command) {
            this.command = command;
        }

        protected String fetch(String... strArr) {
            String str;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(strArr[0]).openConnection();
                connection.setRequestMethod("GET");
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                str = "";
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    str = str + readLine;
                }
                publishProgress(new Integer[]{0, connection.getContentLength()});
                inputStream.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                str = "";
            } catch (IOException e2) {
                e2.printStackTrace();
                str = "";
            } finally {
                // also closes the stream when reading fails or the server answers an error
                if (connection != null) connection.disconnect();
            }
            return str;
        }

        protected void deliverResult(String str) {
            super.onPostExecute(str);
            QTopClient.this.data = question;
            QTopClient.this.handleResponse(str, command);
        }

        @Override // android.os.AsyncTask
        protected Object doInBackground(Object[] objArr) {
            return fetch((String[]) objArr);
        }

        @Override // android.os.AsyncTask
        protected void onPostExecute(Object obj) {
            deliverResult((String) obj);
        }

        @Override // android.os.AsyncTask
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    public QTopClient(Context context) {
        this.context = context;
        this.encryptKey = buildEncryptKey();
        this.decryptKey = buildDecryptKey();
    }

    // Key used to decrypt the server's responses.
    private String buildDecryptKey() {
        return "" + "DECRYPT_KEY_PLACEHOLDER";
    }

    // Key used to encrypt the request payload.
    private String buildEncryptKey() {
        return "" + "ENCRYPT_KEY_PLACEHOLDER";
    }

    private String resolveUrl(String str) {
        return !str.equals("getQTop") && !str.equals("setQLike") && !str.equals("setQDislike") ? this.baseUrl : (this.baseUrl + this.qtopScriptName);
    }

    // Response format: command|status|payload. A failed or unreadable response answers the
    // request's command with status 3.
    private void handleResponse(String str, String command) {
        String str2;
        debug.Logger.log("jk18", "result=" + str);
        try {
            str2 = app.vipcode.AesCipher.decrypt(this.decryptKey, str);
        } catch (Exception e) {
            e.printStackTrace();
            str2 = "";
        }
        ArrayList split = util.StringSplitter.split(str2, "|");
        if (split.size() != 3) split = util.StringSplitter.split(command + "|3|", "|");
        if (split.size() == 3) {
            String str3 = (String) split.get(0);
            int i = 0;
            try {
                i = Integer.valueOf((String) split.get(1)).intValue();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            String str4 = (String) split.get(2);
            debug.Logger.log("jk18", str3);
            debug.Logger.log("jk18", String.valueOf(i));
            debug.Logger.log("jk18", str4);
            if (str3.equals("getQTop")) {
                dispatchQTop(i, str4);
            } else if (str3.equals("setQLike")) {
                dispatchSetQLike(i, str4);
            } else if (str3.equals("setQDislike")) {
                dispatchSetQDislike(i, str4);
            }
        }
    }

    private void dispatchQTop(int i, String str) {
        if (i != 0) {
            notifyQTop(i, this.data, 0L, 0L, 0L, 0L);
            return;
        }
        ArrayList split = util.StringSplitter.split(str, "^");
        if (split.size() < 5) {
            notifyQTop(3, this.data, 0L, 0L, 0L, 0L);
            return;
        }
        long longValue;
        long longValue2;
        long longValue3;
        long longValue4;
        try {
            longValue = Long.valueOf((String) split.get(1)).longValue();
            longValue2 = Long.valueOf((String) split.get(2)).longValue();
            longValue3 = Long.valueOf((String) split.get(3)).longValue();
            longValue4 = Long.valueOf((String) split.get(4)).longValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            notifyQTop(3, this.data, 0L, 0L, 0L, 0L);
            return;
        }
        notifyQTop(i, this.data, longValue, longValue2, longValue3, longValue4);
    }

    private void dispatchSetQDislike(int i, String str) {
        if (i != 0) {
            notifyDislike(i, this.data, 0L, 0L, 0L, 0L);
            return;
        }
        ArrayList split = util.StringSplitter.split(str, "^");
        if (split.size() < 5) {
            notifyDislike(3, this.data, 0L, 0L, 0L, 0L);
            return;
        }
        long longValue;
        long longValue2;
        long longValue3;
        long longValue4;
        try {
            longValue = Long.valueOf((String) split.get(1)).longValue();
            longValue2 = Long.valueOf((String) split.get(2)).longValue();
            longValue3 = Long.valueOf((String) split.get(3)).longValue();
            longValue4 = Long.valueOf((String) split.get(4)).longValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            notifyDislike(3, this.data, 0L, 0L, 0L, 0L);
            return;
        }
        notifyDislike(i, this.data, longValue, longValue2, longValue3, longValue4);
    }

    private void dispatchSetQLike(int i, String str) {
        if (i != 0) {
            notifyLike(i, this.data, 0L, 0L, 0L, 0L);
            return;
        }
        ArrayList split = util.StringSplitter.split(str, "^");
        if (split.size() < 5) {
            notifyLike(3, this.data, 0L, 0L, 0L, 0L);
            return;
        }
        long longValue;
        long longValue2;
        long longValue3;
        long longValue4;
        try {
            longValue = Long.valueOf((String) split.get(1)).longValue();
            longValue2 = Long.valueOf((String) split.get(2)).longValue();
            longValue3 = Long.valueOf((String) split.get(3)).longValue();
            longValue4 = Long.valueOf((String) split.get(4)).longValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            notifyLike(3, this.data, 0L, 0L, 0L, 0L);
            return;
        }
        notifyLike(i, this.data, longValue, longValue2, longValue3, longValue4);
    }

    private void send(String str, String str2) {
        try {
            String resolveUrl = resolveUrl(str);
            String encrypt = app.vipcode.AesCipher.encrypt(this.encryptKey, str + "|" + String.valueOf(301002) + "|" + str2);
            String str3 = resolveUrl + "?p=" + URLEncoder.encode(encrypt);
            debug.Logger.log("jk18", "cmd=" + str);
            debug.Logger.log("jk18", "data=" + str2);
            debug.Logger.log("jk18", "url=" + str3);
            new RequestTask(str).execute(new String[]{str3});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyQTop(int i, String str, long j, long j2, long j3, long j4) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            QTopListener qTopListener = (QTopListener) it.next();
            qTopListener.onQTopResult(i, str, j, j2, j3, j4);
        }
    }

    private void notifyDislike(int i, String str, long j, long j2, long j3, long j4) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            QTopListener qTopListener = (QTopListener) it.next();
            qTopListener.onDislikeResult(i, str, j, j2, j3, j4);
        }
    }

    private void notifyLike(int i, String str, long j, long j2, long j3, long j4) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            QTopListener qTopListener = (QTopListener) it.next();
            qTopListener.onLikeResult(i, str, j, j2, j3, j4);
        }
    }

    public void addListener(QTopListener qTopListener) {
        this.listeners.add(qTopListener);
    }

    public void requestQTop(String str) {
        this.data = str;
        send("getQTop", str);
    }

    public void requestDislike(String str, int i) {
        this.data = str;
        send("setQDislike", this.data + "~" + String.valueOf(i));
    }

    public void requestLike(String str) {
        this.data = str;
        send("setQLike", str);
    }

    public void removeListener(QTopListener qTopListener) {
        this.listeners.remove(qTopListener);
    }
}
