// Stand-in for the iFlytek speech SDK's error (SDK not served by any registry); callers only pass
// it on, so it carries nothing.
package com.iflytek.cloud;

public class SpeechError {
}
