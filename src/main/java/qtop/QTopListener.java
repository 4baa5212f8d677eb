/*
 * Receives lookup, like and dislike results. When the client reports a nonzero status, all four
 * counts are zero.
 */
package qtop;

public interface QTopListener {
    void onDislikeResult(int status, String question, long likes, long dislikes, long j3, long j4);

    void onQTopResult(int status, String question, long likes, long dislikes, long j3, long j4);

    void onLikeResult(int status, String question, long likes, long dislikes, long j3, long j4);
}
