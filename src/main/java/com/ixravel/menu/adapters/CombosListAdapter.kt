package com.ixravel.menu.adapters

/** The adapter type of the item screen's combos list (the item screen only declares a field of it). */
class CombosListAdapter
