package focus;

import android.view.KeyEvent;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusTargetNode;

import input.InputEvent;

import layout.OwnerView;

import order.FocusOrder;

/**
 * Tracks focus and manages the focus state for a node hierarchy.
 */
public interface FocusOwner extends FocusEventSink {

  /**
   * Two independent boolean flags, whose meaning is defined by the implementing owner.
   */
  public void setFocusFlags(boolean captureFocus, boolean force);

  public Modifier getModifier();

  public void setOwnerView(OwnerView ownerView);

  public void clearFocus();

  /**
   * Called by FocusOwners.releaseFocus to clear a single target node.
   */
  public void clearFocusNode(FocusTargetNode node);

  /**
   * Register a new focus target.
   *
   * @param focusAttachable the focus target to be registered.
   */
  public void addFocusTarget(FocusAttachable focusAttachable);

  /**
   * Remove a focus target from the currently registered list.
   *
   * @param focusAware the focus target to be unregistered.
   */
  public void removeFocusTarget(FocusAware focusAware);

  public void restoreFocus();

  public boolean dispatchInputEvent(InputEvent event);

  public boolean dispatchKeyEvent(KeyEvent keyEvent);

  public boolean dispatchKeyPreview(KeyEvent keyEvent);

  public FocusOrder getFocusOrder();

  /**
   * Shared FocusStates that FocusOwners.getFocusStates and fetchFocusStates return for nodes under
   * this owner.
   */
  public FocusStates getFocusStates();
}
