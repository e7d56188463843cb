// Stand-in for the AMap SDK (com.amap.api.services.route.BusRouteResult): the code only names it
// in its route listener and never asks for such a route.
package com.amap.api.services.route;

public class BusRouteResult {
}
