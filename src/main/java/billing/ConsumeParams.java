/*
 * Holds the purchase token for a consume request. Callers get a builder from newBuilder, set the
 * token and call build, which rejects a missing token.
 */
package billing;

public final class ConsumeParams {
    private String purchaseToken;

    ConsumeParams(BuilderInternal builderInternal) {
    }

    public static ConsumeParamsBuilder newBuilder() {
        return new ConsumeParamsBuilder(null);
    }

    /**
     * Static setter so the builder can fill the private field after construction; the constructor
     * itself ignores its argument.
     */
    static void setPurchaseToken(ConsumeParams consumeParams, String str) {
        consumeParams.purchaseToken = str;
    }

    public String getPurchaseToken() {
        return this.purchaseToken;
    }

    public static final class ConsumeParamsBuilder {
        private String purchaseToken;

        ConsumeParamsBuilder(BuilderInternal builderInternal) {
        }

        public ConsumeParamsBuilder setPurchaseToken(String str) {
            this.purchaseToken = str;
            return this;
        }

        public ConsumeParams build() {
            String str = this.purchaseToken;
            // Only null is rejected; an empty token passes.
            if (str == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            ConsumeParams consumeParams = new ConsumeParams(null);
            ConsumeParams.setPurchaseToken(consumeParams, str);
            return consumeParams;
        }
    }
}
