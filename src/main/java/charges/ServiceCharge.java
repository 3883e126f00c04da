package charges;

/** A charge added to the cart total (service, delivery), as the cart backend computes it. */
public final class ServiceCharge {
  public String name;
  public double amount;
}
