package serialization;

public class k_2 extends IllegalArgumentException {
    public k_2(String message) {
        super(message);
    }
}
