/*
 * Sends lookup, like and dislike requests for a question to a game server and reports each answer
 * to registered listeners. A request method stores the question in data, then send encrypts
 * command, a fixed number and payload joined by '|', URL-encodes the result into the p parameter
 * and starts a RequestTask that fetches the URL off the main thread. When the fetch completes, the
 * task puts its own question back into data and calls handleResponse. handleResponse decrypts and
 * splits the reply and routes it by the answered command to one of three dispatch methods. Each
 * dispatch method parses the counts and calls every listener in registration order.
 */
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
    /**
     * Listeners in registration order; the same listener added twice is called twice, and
     * removeListener drops only one occurrence.
     */
    private ArrayList listeners = new ArrayList();
    private Context context;
    private String encryptKey;
    private String decryptKey;
    /**
     * Question of the request being answered. Each new request overwrites it, and each RequestTask
     * writes its own question back before handleResponse so the notify methods report the right
     * one.
     */
    private String data;

    class RequestTask extends AsyncTask {
        // the command and the question of this request, for its answer
        private final String command;
        /**
         * Read when the task is constructed inside send, which is why the request methods set data
         * before calling send.
         */
        private final String question = data;

        RequestTask(String command) {
            this.command = command;
        }

        /**
         * Runs on the background thread. Reads the whole body into one string with line breaks
         * dropped, and returns an empty string on a bad URL or any I/O error, so the caller still
         * gets a response to handle.
         */
        protected String fetch(String... urls) {
            String response;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(urls[0]).openConnection();
                connection.setRequestMethod("GET");
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                response = "";
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    response = response + readLine;
                }
                // Reports progress as 0 and the content length, which is -1 when the server sends
                // no length.
                publishProgress(new Integer[]{0, connection.getContentLength()});
                inputStream.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                response = "";
            } catch (IOException e2) {
                e2.printStackTrace();
                response = "";
            } finally {
                // also closes the stream when reading fails or the server answers an error
                if (connection != null) connection.disconnect();
            }
            return response;
        }

        /**
         * Runs on the main thread after fetch. Writing data back first matters when requests
         * overlap, since a later request may already have replaced it.
         */
        protected void deliverResult(String response) {
            super.onPostExecute(response);
            QTopClient.this.data = question;
            QTopClient.this.handleResponse(response, command);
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

    /**
     * Each of the three known commands maps to baseUrl plus the script name; any other command
     * gets baseUrl alone.
     */
    private String resolveUrl(String command) {
        return !command.equals("getQTop") && !command.equals("setQLike") && !command.equals("setQDislike") ? this.baseUrl : (this.baseUrl + this.qtopScriptName);
    }

    // Response format: command|status|payload. A failed or unreadable response answers the
    // request's command with status 3.
    private void handleResponse(String response, String command) {
        String decrypted;
        debug.Logger.log("jk18", "result=" + response);
        try {
            decrypted = app.vipcode.AesCipher.decrypt(this.decryptKey, response);
        } catch (Exception e) {
            e.printStackTrace();
            decrypted = "";
        }
        ArrayList parts = util.StringSplitter.split(decrypted, "|");
        if (parts.size() != 3) parts = util.StringSplitter.split(command + "|3|", "|");
        if (parts.size() == 3) {
            String answeredCommand = (String) parts.get(0);
            // Stays 0 if the status field is not a number, so such a reply is handled as a success
            // and its payload is parsed.
            int status = 0;
            try {
                status = Integer.valueOf((String) parts.get(1)).intValue();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            String payload = (String) parts.get(2);
            debug.Logger.log("jk18", answeredCommand);
            debug.Logger.log("jk18", String.valueOf(status));
            debug.Logger.log("jk18", payload);
            // Routes by the command the reply names, not the one sent; an unknown command reaches
            // no listener.
            if (answeredCommand.equals("getQTop")) {
                dispatchQTop(status, payload);
            } else if (answeredCommand.equals("setQLike")) {
                dispatchSetQLike(status, payload);
            } else if (answeredCommand.equals("setQDislike")) {
                dispatchSetQDislike(status, payload);
            }
        }
    }

    /**
     * A nonzero status is passed on with all counts zero. With status 0 the payload must split on
     * '^' into at least five fields; field 0 is skipped and fields 1 to 4 become the counts, so
     * x^12^4^7^9 reports likes 12, dislikes 4, then 7 and 9. Too few fields or a count that is not
     * a number reports status 3 with zeros.
     */
    private void dispatchQTop(int status, String payload) {
        if (status != 0) {
            notifyQTop(status, this.data, 0L, 0L, 0L, 0L);
            return;
        }
        ArrayList values = util.StringSplitter.split(payload, "^");
        if (values.size() < 5) {
            notifyQTop(3, this.data, 0L, 0L, 0L, 0L);
            return;
        }
        long likes;
        long dislikes;
        long longValue3;
        long longValue4;
        try {
            likes = Long.valueOf((String) values.get(1)).longValue();
            dislikes = Long.valueOf((String) values.get(2)).longValue();
            longValue3 = Long.valueOf((String) values.get(3)).longValue();
            longValue4 = Long.valueOf((String) values.get(4)).longValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            notifyQTop(3, this.data, 0L, 0L, 0L, 0L);
            return;
        }
        notifyQTop(status, this.data, likes, dislikes, longValue3, longValue4);
    }

    /**
     * Same parsing as dispatchQTop, reported through onDislikeResult.
     */
    private void dispatchSetQDislike(int status, String payload) {
        if (status != 0) {
            notifyDislike(status, this.data, 0L, 0L, 0L, 0L);
            return;
        }
        ArrayList values = util.StringSplitter.split(payload, "^");
        if (values.size() < 5) {
            notifyDislike(3, this.data, 0L, 0L, 0L, 0L);
            return;
        }
        long likes;
        long dislikes;
        long longValue3;
        long longValue4;
        try {
            likes = Long.valueOf((String) values.get(1)).longValue();
            dislikes = Long.valueOf((String) values.get(2)).longValue();
            longValue3 = Long.valueOf((String) values.get(3)).longValue();
            longValue4 = Long.valueOf((String) values.get(4)).longValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            notifyDislike(3, this.data, 0L, 0L, 0L, 0L);
            return;
        }
        notifyDislike(status, this.data, likes, dislikes, longValue3, longValue4);
    }

    /**
     * Same parsing as dispatchQTop, reported through onLikeResult.
     */
    private void dispatchSetQLike(int status, String payload) {
        if (status != 0) {
            notifyLike(status, this.data, 0L, 0L, 0L, 0L);
            return;
        }
        ArrayList values = util.StringSplitter.split(payload, "^");
        if (values.size() < 5) {
            notifyLike(3, this.data, 0L, 0L, 0L, 0L);
            return;
        }
        long likes;
        long dislikes;
        long longValue3;
        long longValue4;
        try {
            likes = Long.valueOf((String) values.get(1)).longValue();
            dislikes = Long.valueOf((String) values.get(2)).longValue();
            longValue3 = Long.valueOf((String) values.get(3)).longValue();
            longValue4 = Long.valueOf((String) values.get(4)).longValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            notifyLike(3, this.data, 0L, 0L, 0L, 0L);
            return;
        }
        notifyLike(status, this.data, likes, dislikes, longValue3, longValue4);
    }

    /**
     * Any exception while encrypting or building the URL is printed and no task starts, so
     * listeners get no callback for that request.
     */
    private void send(String command, String payload) {
        try {
            String scriptUrl = resolveUrl(command);
            // The fixed number sits between command and payload, giving three '|'-separated
            // fields, the same layout handleResponse expects back.
            String encrypted = app.vipcode.AesCipher.encrypt(this.encryptKey, command + "|" + String.valueOf(301002) + "|" + payload);
            String url = scriptUrl + "?p=" + URLEncoder.encode(encrypted);
            debug.Logger.log("jk18", "cmd=" + command);
            debug.Logger.log("jk18", "data=" + payload);
            debug.Logger.log("jk18", "url=" + url);
            new RequestTask(command).execute(new String[]{url});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyQTop(int status, String question, long likes, long dislikes, long j3, long j4) {
        // Iterates the live list, so adding or removing a listener from inside a callback throws
        // ConcurrentModificationException.
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            QTopListener qTopListener = (QTopListener) it.next();
            qTopListener.onQTopResult(status, question, likes, dislikes, j3, j4);
        }
    }

    private void notifyDislike(int status, String question, long likes, long dislikes, long j3, long j4) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            QTopListener qTopListener = (QTopListener) it.next();
            qTopListener.onDislikeResult(status, question, likes, dislikes, j3, j4);
        }
    }

    private void notifyLike(int status, String question, long likes, long dislikes, long j3, long j4) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            QTopListener qTopListener = (QTopListener) it.next();
            qTopListener.onLikeResult(status, question, likes, dislikes, j3, j4);
        }
    }

    public void addListener(QTopListener qTopListener) {
        this.listeners.add(qTopListener);
    }

    public void requestQTop(String question) {
        this.data = question;
        send("getQTop", question);
    }

    public void requestDislike(String question, int reason) {
        this.data = question;
        // The payload joins question and reason with '~', so question q7 with reason 2 sends q7~2.
        send("setQDislike", this.data + "~" + String.valueOf(reason));
    }

    public void requestLike(String question) {
        this.data = question;
        send("setQLike", question);
    }

    public void removeListener(QTopListener qTopListener) {
        this.listeners.remove(qTopListener);
    }
}
