package com.dradanor.orunningplus.function.main.profile.activity

import com.dradanor.blaupunktcoach.R
import com.dradanor.orunningplus.function.settings.TitledActivity

class UserInfoActivity : TitledActivity(R.string.settings_profile)
