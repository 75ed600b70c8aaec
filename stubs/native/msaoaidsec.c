/*
 * Blank stand-in for the MSA OAID SDK's libmsaoaidsec.so, which no registry serves.
 * The app and XtyOaidHelper only load it with System.loadLibrary("msaoaidsec"); it needs no functions.
 */
typedef int msaoaidsec_stub_placeholder;
