package com.selravo.wjz.common
