package qtop;

public interface QTopListener {
    void onDislikeResult(int i, String str, long j, long j2, long j3, long j4);

    void onQTopResult(int i, String str, long j, long j2, long j3, long j4);

    void onLikeResult(int i, String str, long j, long j2, long j3, long j4);
}
