/*
 * Builds a random token by alternating runs of random alphanumeric characters with fixed letters,
 * drawing the characters from SecureRandom.
 */
package com.jalnovan.android.app.new_code.utils

import java.security.SecureRandom
import kotlin.random.asKotlinRandom

class EncodeFruktUtils {
    companion object{
        private var permittedChars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        /**
         * Run length for each segment; six runs and five letters mean the last run has no letter
         * after it, giving 31 random characters plus 5 letters.
         */
        private val arrSub = intArrayOf(7, 2 , 6 , 3 , 5 , 8)
        private val arrTxt = arrayOf("f", "r" , "u" , "k" , "t")
        private val random = SecureRandom().asKotlinRandom()

        fun encodeFrukt(): String{
            var str = ""
            for(idx in 0 until arrSub.size){
                str += generateString(permittedChars, arrSub[idx])
                if(idx <  arrTxt.size && arrTxt[idx].isNotEmpty()){
                    str += arrTxt[idx]
                }
            }
            return str
        }

        /**
         * Picks strength characters independently and uniformly from input, with repeats allowed.
         */
        private fun generateString(input: String, strength: Int): String {
            return IntRange(1, strength)
                    .map { random.nextInt(input.length) }
                    .map(input::get)
                    .joinToString("");
        }

    }

}
