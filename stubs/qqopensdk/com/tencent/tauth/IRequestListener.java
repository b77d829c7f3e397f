// Stand-in for the QQ open SDK's IRequestListener (com.tencent.tauth, not served by any registry).
// The app only names it (in its WaxDim registry).
package com.tencent.tauth;

public interface IRequestListener {
}
