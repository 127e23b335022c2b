/*
 * Shows a login screen whose sign-in button opens a fixed web login address in any app that can
 * view it. The hostname and tester values are passed as query parameters.
 */
package com.norrelin.appcenterclient

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.norrelin.appcenterclient.databinding.ActivityLoginBinding

class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val tester = 1
        // Already percent-encoded, because it is inserted into the query string as is.
        val hostname = "HockeyApp%20Tester%20App"
        val url = "https://appcenter.ms/cli-login?hostname=$hostname&tester=$tester"

        binding.signInBtn.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
            }

            // resolveActivity returns null when no installed app can handle the view intent.
            // Calling startActivity then would throw, so a toast is shown instead.
            if (intent.resolveActivity(packageManager) == null) {
                Toast.makeText(this, getString(R.string.activity_resolve_error), Toast.LENGTH_LONG).show()
            } else {
                startActivity(intent)
            }
        }
    }
}
