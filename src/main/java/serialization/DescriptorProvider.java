package serialization;

public interface DescriptorProvider {
    public abstract n4.b_2 getSerializer();
}
