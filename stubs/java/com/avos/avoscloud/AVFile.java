// Stand-in for the LeanCloud Android SDK's AVFile (not served by any registry): only the type is used, as a constructor argument of the file messages.
package com.avos.avoscloud;

public class AVFile {
}
