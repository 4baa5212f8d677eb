package billing;

// Marker type of the builders' package-private constructors.
final class PurchaseParamsInternal {
}
