package au.com.raltalin.mobile.domain.api
