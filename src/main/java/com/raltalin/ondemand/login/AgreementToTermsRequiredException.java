/*
 * Checked exception type with no members of its own beyond what Exception provides.
 */
package com.raltalin.ondemand.login;

class AgreementToTermsRequiredException extends Exception { }
