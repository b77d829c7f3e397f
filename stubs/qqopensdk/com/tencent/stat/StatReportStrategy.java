// Stand-in for the QQ open SDK / Tencent MTA class com.tencent.stat.StatReportStrategy (not served by any registry).
// The app only names it (in its WaxDim registry), so it holds nothing.
package com.tencent.stat;

public class StatReportStrategy {
}
