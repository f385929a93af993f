package app.feed

import app.binding.DetailPanelBinding

/** [DetailPanelBinding.setPriceVisibility] with the binding passed as argument. */
internal fun setPriceVisibility(binding: DetailPanelBinding, visible: Boolean) = binding.setPriceVisibility(visible)
