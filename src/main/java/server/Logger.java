package server;

import android.content.Context;

import qtop.QTopClient;

/**
 * The app's one question-vote client, made by the menu; the question history sends its votes
 * through it.
 */
public class Logger {
    private QTopClient client;
    private static Logger instance;

    public static synchronized Logger getInstance() {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    public void init(Context context) {
        client = new QTopClient(context);
    }

    public void sendLike(String question) {
        client.requestLike(question);
    }

    public void sendDislike(String question, int reason) {
        client.requestDislike(question, reason);
    }
}
