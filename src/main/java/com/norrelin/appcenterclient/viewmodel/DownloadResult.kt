/*
 * Carries the downloaded file that AppViewModel posts through shouldInstallBuild.
 */
package com.norrelin.appcenterclient.viewmodel

import java.io.File

data class DownloadResult(val file: File)
