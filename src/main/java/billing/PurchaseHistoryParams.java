/*
 * Parameters for a purchase history query, carrying only the product type; build them through
 * newBuilder, setProductType and build.
 */
package billing;

public final class PurchaseHistoryParams {
    private final String productType;

    PurchaseHistoryParams(PurchaseHistoryParamsBuilder purchaseHistoryParamsBuilder, ProductParamsInternal productParamsInternal) {
        // Read once here, so changing the builder after build leaves this object's product type as
        // it was.
        this.productType = PurchaseHistoryParamsBuilder.getProductType(purchaseHistoryParamsBuilder);
    }

    public static PurchaseHistoryParamsBuilder newBuilder() {
        return new PurchaseHistoryParamsBuilder(null);
    }

    public final String getProductType() {
        return this.productType;
    }

    public static class PurchaseHistoryParamsBuilder {
        private String productType;

        PurchaseHistoryParamsBuilder(ProductParamsInternal productParamsInternal) {
        }

        static String getProductType(PurchaseHistoryParamsBuilder purchaseHistoryParamsBuilder) {
            return purchaseHistoryParamsBuilder.productType;
        }

        public PurchaseHistoryParamsBuilder setProductType(String str) {
            this.productType = str;
            return this;
        }

        public PurchaseHistoryParams build() {
            // Only null is refused; any string, empty included, is accepted without being checked
            // against known product types.
            if (this.productType == null) {
                throw new IllegalArgumentException("Product type must be set");
            }
            return new PurchaseHistoryParams(this, null);
        }
    }
}
