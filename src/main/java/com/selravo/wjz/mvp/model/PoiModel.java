package com.selravo.wjz.mvp.model;

/**
 * Adds no state or behaviour beyond ViewModel.
 */
public class PoiModel extends ViewModel {
}
