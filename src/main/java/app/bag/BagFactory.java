/*
 * Supplies BagSetupIntentFactory objects to Dagger through one shared factory; get delegates to
 * create, so each request builds a new instance instead of reusing one.
 */
package app.bag;

import dagger.internal.Factory;
import si.garratia.impactwrap.oneplatform.ui.bag.BagSetupIntentFactory;

public final class BagFactory implements Factory {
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
