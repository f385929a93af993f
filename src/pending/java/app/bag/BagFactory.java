package app.bag;

import mf.e_2;
import si.garratia.impactwrap.oneplatform.ui.bag.BagSetupIntentFactory;

/**
 * Stateless singleton provider; get builds a new BagSetupIntentFactory on every call and never
 * caches one.
 */
public final class BagFactory implements e_2 {
  public static final BagFactory INSTANCE = new BagFactory();

  private BagFactory() {
  }

  public static final BagSetupIntentFactory create() {
    return new BagSetupIntentFactory();
  }

  public static final BagFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public BagSetupIntentFactory get() {
    return create();
  }
}
