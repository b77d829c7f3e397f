package com.selravo.wjz.componentservice.router;

/**
 * Marker of a component that WJZRouter keeps a life listener for.
 */
public interface IWJZRouterLife {
}
