// Stand-in for AliScanCodeRequest from the maker's SDK (com.ali.adapt.api.qrcode): only the members the app calls.
package com.ali.adapt.api.qrcode;

public class AliScanCodeRequest {
}
